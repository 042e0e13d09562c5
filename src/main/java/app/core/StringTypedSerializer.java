package app.core;

/**
 * Codec for String: the nullable string form (varint length + 1, then UTF-8; 0 for null).
 */
public final class StringTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return String.class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new String[size];
    }

    @Override
    public final int getSizeHint() {
        return 4;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        buffer.putNullableString((String) value);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readNullableString();
    }
}
