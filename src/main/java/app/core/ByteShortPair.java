package app.core;

/**
 * Immutable holder pairing a byte code with a short id.
 */
public final class ByteShortPair {
    public final byte code;
    public final short id;

    public ByteShortPair(byte code, short id) {
        this.code = code;
        this.id = id;
    }
}
