/*
 * Forwards every write and flush straight to a wrapped FileOutputStream, so the stream can be
 * handed to code that closes what it is given while its creator keeps ownership and closes the
 * file itself.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamWrapper extends OutputStream {
    public final FileOutputStream stream;

    public FileOutputStreamWrapper(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    // Closing is intentionally a no-op; the wrapped stream stays open.
    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        this.stream.write(bytes);
    }

    @Override
    public final void write(int b) throws IOException {
        this.stream.write(b);
    }

    /**
     * Overriding this form avoids OutputStream's default of one write(int) call per byte.
     */
    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.stream.write(bytes, offset, length);
    }
}
