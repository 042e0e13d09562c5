package app.core;

/**
 * Makes outgoing messages by type code: an empty Event2 body that grows as it is written.
 */
public final class MessageFactory {
    public static Event2 create(int typeCode) {
        return new Event2(typeCode, 40);
    }
}
