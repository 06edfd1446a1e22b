package disklru;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects the bytes of one line and returns them as a String
 * when {@linkplain #toString} is called.
 */
public final class LineBuffer extends ByteArrayOutputStream {
	/** The reader that created this buffer. */
	public final LineReader reader;

	public LineBuffer(LineReader reader, int sz) {
		super(sz);
		this.reader = reader;
	}

	/**
	 * Returns the contents of the buffer as a String, without a trailing CR.
	 *
	 * @return the contents of the buffer as a String
	 */
	@Override
	public final String toString() {
		// Only count bytes are valid; buf may be larger.
		int length = this.count;
		// Drops one trailing CR. When CRLF spans two reads, the CR is still in the buffer here,
		// but the LF never is.
		if (length > 0 && this.buf[length - 1] == '\r') {
			length--;
		}
		try {
			return new String(this.buf, 0, length, reader.charset.name());
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e); // Since we control the charset this will never happen.
		}
	}
}
