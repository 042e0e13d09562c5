/*
 * Encodes and decodes non-negative ints as base-128 varints. Each byte carries seven bits, lowest
 * group first, and every byte except the last has its high bit set.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public final class VarInt32Codec {

    public static int readVarint32(ByteReader reader) {
        boolean lastByte;
        int result = 0;
        int i = 0;
        // Bytes are read at shifts 0, 7, 14, 21 and 28, and a sixth byte is never read. For
        // example, bytes 0xAC 0x02 give 44 | (2 << 7) = 300.
        while (i < 32) {
            byte b = reader.readRawByte();
            if ((b & 128) == 0) {
                lastByte = true;
            } else {
                lastByte = false;
            }
            int payload = b & 127;
            result |= payload << i;
            if (lastByte) {
                // At shift 28 only three bits fit below the sign bit, so a final byte above 7 is
                // rejected. A fifth byte with its high bit set also ends the loop and throws.
                if (i != 28 || payload <= 7) {
                    return result;
                }
                break;
            } else {
                i += 7;
            }
        }
        throw new IllegalStateException("malformed varint32");
    }

    public static void writeVarint32(int value, ByteBufferWriter dataBuffer) {
        if (value < 0) {
            throw new IllegalArgumentException("Received a negative varint32 value " + value);
        } else if (value == 0) {
            dataBuffer.putByte((byte) 0);
        } else {
            // Writing 300: 300 & 127 = 44 with 2 left over, so 0xAC is written, then 0x02.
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

    public static void writeVarint32ToStream(int value, OutputStream outputStream) {
        try {
            if (value < 0) {
                throw new IllegalArgumentException("Received a negative varint32 value " + value);
            } else if (value == 0) {
                outputStream.write(0);
            } else {
                while (value > 0) {
                    byte b = (byte) (value & 127);
                    value >>= 7;
                    if (value > 0) {
                        b = (byte) (b | 128);
                    }
                    outputStream.write(b);
                }
            }
        } catch (IOException e) {
            // sneakyThrow never returns, so this throw only satisfies the compiler; the
            // IOException itself propagates unwrapped.
            throw VarInt32Codec.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
