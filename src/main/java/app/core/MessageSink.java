/*
 * Callback interface that receives a message as a PropertyReadable.
 */
package app.core;

public interface MessageSink {
    void onMessage(PropertyReadable message);
}
