/*
 * Writes a Short through the writer's putShort and reads it back with readRawShort, while getType
 * and newArray let callers match and build Short arrays for values of this codec.
 */
package app.core;

/**
 * Codec for Short: two bytes, big-endian.
 */
public final class ShortTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return Short.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Short[size];
    }

    @Override
    public final int getSizeHint() {
        return 13;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        buffer.putShort((Short) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readRawShort();
    }
}
