/*
 * Wraps a stream and caps the total bytes that can be read or skipped at 1048577. Each read and
 * skip subtracts from remaining, and once it reaches zero, reads return -1 as end of stream. mark
 * saves remaining, so reset restores both the underlying position and the byte budget.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public long mark;
    public long remaining;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
        this.mark = -1L;
        this.remaining = 1048577L;
    }

    @Override
    public final int available() throws IOException {
        // Never reports more than the remaining budget.
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override
    public final synchronized void mark(int n) {
        this.in.mark(n);
        this.mark = this.remaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long remaining = this.remaining;
        if (remaining == 0L) {
            return -1;
        }
        // Clips the request to the budget, so asking for 8192 bytes with 100 left reads at most
        // 100.
        int read = this.in.read(buffer, offset, (int) Math.min(length, remaining));
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        long mark = this.mark;
        // -1 means mark was never called.
        if (mark == -1L) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        this.remaining = mark;
    }

    @Override
    public final long skip(long n) throws IOException {
        long skip = this.in.skip(Math.min(n, this.remaining));
        this.remaining -= skip;
        return skip;
    }

    @Override
    public final int read() throws IOException {
        if (this.remaining == 0L) {
            return -1;
        }
        int read = this.in.read();
        if (read != -1) {
            this.remaining--;
        }
        return read;
    }
}
