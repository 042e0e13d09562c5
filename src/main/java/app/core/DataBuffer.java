package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growing byte buffer that message bodies are written into, big-endian, strings as an unsigned
 * short byte count and their UTF-8 bytes.
 */
public class DataBuffer {
    public byte[] buffer;
    public int position;

    public DataBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    private void ensureCapacity(int needed) {
        if (position + needed > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(position + needed, buffer.length * 175 / 100));
        }
    }

    public void putByte(byte b) {
        ensureCapacity(1);
        buffer[position++] = b;
    }

    public void putShort(short s) {
        ensureCapacity(2);
        buffer[position++] = (byte) (s >> 8);
        buffer[position++] = (byte) s;
    }

    public final void putBytes(byte[] bytes) {
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    /**
     * null and "" both write a length of 0.
     */
    public final void putString(String s) {
        if (s == null || s.isEmpty()) {
            putShort((short) 0);
            return;
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        putShort((short) bytes.length);
        putBytes(bytes);
    }
}
