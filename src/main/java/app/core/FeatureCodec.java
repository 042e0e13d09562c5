package app.core;

/**
 * How the value of a login-message experimental feature is written.
 */
public enum FeatureCodec {
    /** A non-negative int as a varint32. */
    VAR_INT {
        @Override
        public void write(ByteBufferWriter writer, Object value) {
            VarInt32Codec.writeVarint32(((Number) value).intValue(), writer);
        }
    },
    /** An int in four bytes, so negative values fit. */
    INT {
        @Override
        public void write(ByteBufferWriter writer, Object value) {
            writer.putInt(((Number) value).intValue());
        }
    },
    /** One byte, 1 for true; null is false. */
    BOOLEAN {
        @Override
        public void write(ByteBufferWriter writer, Object value) {
            writer.putByte(Boolean.TRUE.equals(value) ? (byte) 1 : (byte) 0);
        }
    },
    /** A varint length and the bytes; null is empty. */
    BYTE_ARRAY {
        @Override
        public void write(ByteBufferWriter writer, Object value) {
            byte[] bytes = value == null ? ByteBufferWriter.emptyBytes : (byte[]) value;
            VarInt32Codec.writeVarint32(bytes.length, writer);
            writer.putBytes(bytes);
        }
    },
    /** The nullable string form. */
    STRING {
        @Override
        public void write(ByteBufferWriter writer, Object value) {
            writer.putNullableString((String) value);
        }
    };

    public abstract void write(ByteBufferWriter writer, Object value);
}
