package disklru;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Objects;

/**
 * Buffers input from a {@link FileInputStream} for reading lines.
 *
 */
public final class LineReader implements Closeable {
	/**
	 * Extra capacity reserved for a line that continues beyond the
	 * currently buffered data.
	 */
	private static final int MIN_CHARS_AVAILABLE_ABOVE_POS = 80;

	/** The underlying binary stream. */
	public final InputStream in;
	public final Charset charset;

	/*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end
     * and the data in the range [pos, end) is buffered for reading. At end of input, if there is
     * an unterminated line, we set end == -1, otherwise end == pos. If the underlying
     * {@code InputStream} throws an {@code IOException}, end may remain as either pos or -1.
     */
	public byte[] buf;
	public int pos;
	public int end;

	/**
	 * Constructs a new {@code LineReader} with the specified charset.
	 *
	 * @param in the {@code InputStream} to read data from.
	 * @param charset the charset used to decode data. Only US-ASCII is
	 *     supported.
	 * @throws NullPointerException if {@code charset} is null.
	 * @throws IllegalArgumentException if the specified charset is not supported.
	 */
	public LineReader(FileInputStream in, Charset charset) {
		Objects.requireNonNull(charset);
		if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
			throw new IllegalArgumentException("Unsupported encoding");
		}

		this.in = in;
		this.charset = charset;
		// A null buf means the reader is closed. Both close and readLine test this.
		this.buf = new byte[8192];
	}

	/**
	 * Closes the reader by closing the underlying {@code InputStream} and
	 * marking this reader as closed.
	 *
	 * @throws IOException for errors when closing the underlying {@code InputStream}.
	 */
	@Override
	public final void close() throws IOException {
		// Locking on in serializes close with readLine. A second close is a no-op.
		synchronized (in) {
			if (buf != null) {
				buf = null;
				in.close();
			}
		}
	}

	/**
	 * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
	 * this end of line marker is not included in the result.
	 *
	 * @return the next line from the input.
	 * @throws IOException for underlying {@code InputStream} errors.
	 * @throws EOFException for the end of source stream.
	 */
	public final String readLine() throws IOException {
		synchronized (in) {
			if (buf == null) {
				throw new IOException("LineReader is closed");
			}
			// Read more data if we are at the end of the buffered data.
			// Both end == -1 and end == pos lead to a new read here.
			if (pos >= end) {
				int res = in.read(buf, 0, buf.length);
				if (res == -1) {
					throw new EOFException();
				}
				pos = 0;
				end = res;
			}
			// Try to find LF in the buffered data and return the line if successful.
			for (int i = pos; i != end; ++i) {
				if (buf[i] == '\n') {
					// A CR is stripped here only when it lies in the current span. A CR left at
					// the end of the previous read is removed by LineBuffer.toString.
					int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
					String res = new String(buf, pos, lineEnd - pos, charset.name());
					// Moves past the LF so the next call starts on the following line. Any
					// remaining bytes stay buffered.
					pos = i + 1;
					return res;
				}
			}

			// Let's anticipate up to 80 characters on top of those already read.
			LineBuffer out = new LineBuffer(this,
					end - pos + MIN_CHARS_AVAILABLE_ABOVE_POS);

			while (true) {
				// Copies the unterminated tail before the next read overwrites buf from index 0.
				out.write(buf, pos, end - pos);
				// Mark unterminated line in case the read below throws EOFException or IOException.
				end = -1;
				int res = in.read(buf, 0, buf.length);
				if (res == -1) {
					// A final line without LF is never returned. The bytes gathered in out are
					// dropped.
					throw new EOFException();
				}
				pos = 0;
				end = res;
				// Try to find LF in the buffered data and return the line if successful.
				for (int i = pos; i != end; ++i) {
					if (buf[i] == '\n') {
						// Skips an empty write when the LF is the first byte of the new read. A CR
						// written just before the LF is stripped in toString.
						if (i != pos) {
							out.write(buf, pos, i - pos);
						}
						pos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}
}
