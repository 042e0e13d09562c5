package app.core;

/**
 * The session that sends messages to the gateway.
 */
public interface MessengerSession {
    void send(Event2 message);
}
