/*
 * Stores Long values as a type-tagged codec. write hands the value to the buffer's putLong, read
 * takes a raw long back, and newArray gives callers Long arrays of a requested size.
 */
package app.core;

/**
 * Codec for Long: eight bytes, big-endian.
 */
public final class LongTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Long.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Long[size];
    }

    @Override
    public final int getSizeHint() {
        return 5;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        buffer.putLong((Long) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readRawLong();
    }
}
