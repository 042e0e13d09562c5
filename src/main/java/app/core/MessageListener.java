package app.core;

/** Takes the messages that arrive from the gateway. */
public interface MessageListener {
    void onState(IncomingMessage message);
}
