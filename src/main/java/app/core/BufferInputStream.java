/*
 * Serves the unsigned bytes of a public byte array between position and count as an InputStream.
 * Callers set buffer, count and position directly, each read advances position, and reads return
 * -1 once position reaches count.
 */
package app.core;

import java.io.InputStream;

public final class BufferInputStream extends InputStream {
    public int count;
    public int position;
    public byte[] buffer;

    /**
     * Throws NullPointerException when no buffer is set, whatever count and position hold. The
     * result is negative if position has been set past count.
     */
    public final int remaining() {
        if (this.buffer == null) {
            throw new NullPointerException();
        }
        return this.count - this.position;
    }

    @Override
    public final int available() {
        return remaining();
    }

    @Override
    public final int read() {
        if (remaining() <= 0) {
            return -1;
        }
        int i = this.position;
        this.position = i + 1;
        // Masks with 255 so a stored byte of -1 comes back as 255, leaving -1 free as the
        // end-of-stream value.
        return this.buffer[i] & 255;
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        int remaining = remaining();
        if (remaining <= 0) {
            return -1;
        }
        // Copies at most what remains. For example, len 10 with 4 bytes left copies 4 and returns
        // 4, and len 0 with bytes left returns 0.
        int min = Math.min(len, remaining);
        System.arraycopy(this.buffer, this.position, b, off, min);
        this.position += min;
        return min;
    }
}
