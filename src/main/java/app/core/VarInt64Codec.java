/*
 * Reads and writes non-negative longs as base-128 varints, low seven bits first, with the high bit
 * set on every byte that has more after it.
 */
package app.core;

public final class VarInt64Codec {

    public static long readVarint64(DataReader dataReader) {
        boolean lastByte;
        long result = 0;
        // At most nine bytes are read, at shifts 0 through 56, which covers the 63 bits of a
        // non-negative long. If the ninth byte still has its high bit set, the method throws.
        for (int i = 0; i < 63; i += 7) {
            byte b = dataReader.readRawByte();
            if ((b & 128) == 0) {
                lastByte = true;
            } else {
                lastByte = false;
            }
            result |= ((long) (b & 127)) << i;
            if (lastByte) {
                return result;
            }
        }
        throw new IllegalStateException("malformed varint64");
    }

    public static void writeVarint64(long value, ByteBufferWriter dataBuffer) {
        if (value < 0) {
            throw new IllegalArgumentException("Received a negative varint64 value " + value);
        }
        if (value == 0) {
            dataBuffer.putByte((byte) 0);
            return;
        }
        while (value > 0) {
            byte b = (byte) (value & 127);
            value >>= 7;
            if (value > 0) {
                b = (byte) (b | 128);
            }
            dataBuffer.putByte(b);
        }
    }
}
