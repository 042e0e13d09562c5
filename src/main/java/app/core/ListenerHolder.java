/*
 * Holds an IncomingMessage listener and exposes an IntArrayList handler.
 */
package app.core;

public interface ListenerHolder {
    void setListener(IncomingMessage listener);

    IntArrayList getHandler();
}
