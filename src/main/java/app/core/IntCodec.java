package app.core;

/**
 * Writes an int field of a message body: four bytes, as ByteBufferWriter.putInt does.
 */
public final class IntCodec {
    private IntCodec() {
    }

    public static void write(int value, ByteBufferWriter buffer) {
        buffer.putInt(value);
    }
}
