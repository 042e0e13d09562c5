/*
 * Callback that receives one Message2 at a time.
 */
package app.core;

public interface MessageSink {
    void onMessage(Message2 message);
}
