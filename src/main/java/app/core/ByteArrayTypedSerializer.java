package app.core;

/**
 * Codec for byte[]: a varint length, then the bytes. A null array is written as length 0.
 */
public final class ByteArrayTypedSerializer implements TypedSerializer {
    @Override
    public final Class getType() {
        return byte[].class;
    }

    @Override
    public final Object[] newArray(int size) {
        return new byte[size][];
    }

    @Override
    public final int getSizeHint() {
        return 3;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        byte[] bytes = value == null ? ByteBufferWriter.emptyBytes : (byte[]) value;
        VarInt32Codec.writeVarint32(bytes.length, buffer);
        buffer.putBytes(bytes);
    }

    @Override
    public final Object read(DataReader reader) {
        return reader.readByteArray();
    }
}
