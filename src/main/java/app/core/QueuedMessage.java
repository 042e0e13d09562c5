package app.core;

/**
 * One message line of a thread's tray notification.
 */
public final class QueuedMessage {
    public final CharSequence text;

    public QueuedMessage(CharSequence text) {
        this.text = text;
    }
}
