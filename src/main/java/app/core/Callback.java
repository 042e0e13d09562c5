package app.core;

/**
 * Waits for the outcome of a message handed to the gateway; cancel tells it the message will get
 * none.
 */
public interface Callback {
    void cancel();
}
