/*
 * Serializes Boolean values through ByteBufferWriter and DataReader. Also offers a static helper
 * that writes a long as eight big-endian bytes to a stream.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Codec for Boolean (one byte, 1 or 0), and the helper that writes a long to a stream big-endian.
 */
public final class StreamLongWriter implements TypedSerializer {
    public static void writeLong(long value, OutputStream outputStream) throws IOException {
        // Shifts run 56, 48, … 0, so the most significant byte goes first; write keeps only the
        // low 8 bits. 0x0102 becomes 00 00 00 00 00 00 01 02.
        for (int shift = 56; shift >= 0; shift -= 8) {
            outputStream.write((int) (value >> shift));
        }
    }

    @Override
    public final Class getType() {
        return Boolean.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Boolean[size];
    }

    @Override
    public final int getSizeHint() {
        return 12;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        buffer.writeBoolean((Boolean) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readBool();
    }
}
