package app.core;

/**
 * Writes a string field of a message body: STRING in the plain form (putString), NULLABLE_STRING
 * in the form that also carries null (putNullableString).
 */
public enum StringCodec {
    STRING,
    NULLABLE_STRING;

    public void write(String value, ByteBufferWriter buffer) {
        if (this == STRING) {
            buffer.putString(value);
        } else {
            buffer.putNullableString(value);
        }
    }
}
