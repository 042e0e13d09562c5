/*
 * Maps each length-prefix format to its byte code.
 */
package app.core;

public enum LengthPrefix {
    VARINT32_LENGTH((byte) 0),
    VARINT32_LENGTH_LZMA((byte) 1),
    /**
     * Byte.MAX_VALUE is 127.
     */
    RESERVED_FOR_EXTENSION((byte) Byte.MAX_VALUE);
    
    public final byte code;

    private LengthPrefix(byte code) {
        this.code = code;
    }
}
