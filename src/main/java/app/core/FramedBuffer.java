package app.core;

/**
 * An outgoing message: its type code and the body written into the buffer.
 */
public class FramedBuffer extends DataBuffer {
    public final int typeCode;

    public FramedBuffer(int typeCode, int capacity) {
        super(new byte[capacity]);
        this.typeCode = typeCode;
    }
}
