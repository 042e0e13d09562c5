/*
 * Handles Integer values for typed serialization; putInt on write and readRawInt on read must stay
 * matched in width and byte order.
 */
package app.core;

/**
 * Codec for Integer: four bytes, big-endian.
 */
public final class IntArraySerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Integer.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Integer[size];
    }

    @Override
    public final int getSizeHint() {
        return 15;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        // value must be a non-null Integer, or the cast or the unboxing throws.
        buffer.putInt((Integer) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readRawInt();
    }
}
