package app.core;

/**
 * The session that sends messages to the gateway.
 */
public interface MessengerSession {
    void send(Event2 message);

    /** Sends the body's bytes, up to its limit, as a message of this type. */
    default void sendPayload(int typeCode, ByteBufferWriter body) {
        Event2 message = MessageFactory.create(typeCode);
        message.putBytesRange(body.buffer, 0, body.limit);
        send(message);
    }
}
