/*
 * Discards each written byte and only adds to the public bytesWritten total, which callers read
 * back after writing.
 */
package skinattr;

import java.io.OutputStream;

/** Counts bytes written instead of storing them. */
public final class ByteCounterStream extends OutputStream {
    public long bytesWritten;

    @Override
    public void write(int b) {
        this.bytesWritten++;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        // Rejects any range outside the array; the last test catches offset plus length
        // overflowing int to a negative sum. E.g. offset 4 with length 3 on a 5-byte array throws.
        if (offset < 0 || offset > buffer.length || length < 0 || offset + length > buffer.length
                || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.bytesWritten += length;
    }

    @Override
    public void write(byte[] buffer) {
        this.bytesWritten += buffer.length;
    }
}
