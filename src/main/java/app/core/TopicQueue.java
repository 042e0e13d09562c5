package app.core;

/**
 * The topic operations waiting to be sent ("S!topic" subscribes, "U!topic" unsubscribes), kept in
 * order in the token store as one string where each entry follows a comma.
 */
public final class TopicQueue {
    /** Held while the stored queue is read and rewritten. */
    public static final Object lock = new Object();
    public final TokenManager store;

    public TopicQueue(TokenManager store) {
        this.store = store;
    }

    /** The first waiting operation, or null when none waits. */
    public String next() {
        synchronized (lock) {
            String items = store.prefs.getString("topic_operaion_queue", "");
            String[] entries = items.split(",");
            return entries.length > 1 && !entries[1].isEmpty() ? entries[1] : null;
        }
    }
}
