/*
 * Callback that receives state as an IncomingMessage.
 */
package app.core;

public interface StateSink {
    void onState(IncomingMessage state);
}
