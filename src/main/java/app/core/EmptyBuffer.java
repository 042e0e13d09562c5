package app.core;

/**
 * A ByteBufferWriter over a fixed array: writes never grow it and throw "overflow" once it is full.
 */
public final class EmptyBuffer extends ByteBufferWriter {
    public EmptyBuffer(byte[] array) {
        super(array);
    }
}
