package app.core;

// This enum represents types, supported for storing in the Serialized array by the built-in Array serializers.
public enum TypeCode {
    /**
     * write() stores these codes as one byte and read() matches the same letters, so changing a
     * letter breaks data already written.
     */
    BOOLEAN('z'),
    BYTE('b'),
    CHAR('c'),
    SHORT('s'),
    INT('i'),
    LONG('j'),
    FLOAT('f'),
    DOUBLE('d'),
    OBJECT('l'),
    // This is a special marker, which is used when the element codec is a ClassCodec:
    // no element class name is stored then.
    INFERABLE_FROM_ELEMENT_CODEC('x');
    public final char code;

    TypeCode(char code) {
        Preconditions2.checkArgument(code <= 0xff); // Codes are one-byte long.
        this.code = code;
    }
}
