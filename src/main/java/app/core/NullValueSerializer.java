package app.core;

/**
 * Codec for a value of any registered kind, null included: one byte with the value's codec code
 * (0 for null), then the value as that codec writes it.
 */
public final class NullValueSerializer implements ArraySerializer {
    @Override
    public final Object[] newArray(int size) {
        return new Object[size];
    }

    @Override
    public final int getSizeHint() {
        return 1;
    }

    @Override
    public final void write(Object value, ByteBufferWriter buffer) {
        if (value == null) {
            buffer.writeUnsignedByte(0);
            return;
        }
        ArraySerializer codec = CodecRegistry.findCodec(value);
        buffer.writeUnsignedByte(codec.getSizeHint());
        codec.write(value, buffer);
    }

    @Override
    public final Object read(DataReader reader) {
        short code = reader.readRawUnsignedByte();
        if (code == 0) {
            return null;
        }
        ArraySerializer codec = (ArraySerializer) CodecRegistry.codecsByType.get(Integer.valueOf(code));
        if (codec == null) {
            throw new IllegalArgumentException("Cannot find codec for code = " + code);
        }
        return codec.read(reader);
    }
}
