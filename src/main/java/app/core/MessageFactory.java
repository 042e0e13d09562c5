package app.core;

/**
 * Makes outgoing messages by type code.
 */
public final class MessageFactory {
    public static FramedBuffer create(int typeCode) {
        return new FramedBuffer(typeCode, 32);
    }
}
