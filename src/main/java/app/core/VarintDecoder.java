/*
 * Decodes a little-endian base-128 varint of at most five bytes into an int, taking seven bits per
 * byte and using the high bit as the continuation marker.
 */
package app.core;

public final class VarintDecoder {
    public static int readVarint32(CountingByteReader input) {
        int result = 0;
        int offset = 0;
        while (offset < 32) {
            byte b = input.readCountedByte();
            boolean lastByte = (b & 128) == 0;
            int bits = b & 127;
            result |= bits << offset;
            if (lastByte) {
                // The fifth byte, at offset 28, may hold at most 7, so the result never sets the
                // sign bit. A final byte of 8 in that position throws.
                if (offset != 28 || bits <= 7) {
                    return result;
                }
                throw new IllegalStateException("malformed varint32");
            }
            offset += 7;
        }
        // This is reached when the fifth byte still has its continuation bit set.
        throw new IllegalStateException("malformed varint32");
    }
}
