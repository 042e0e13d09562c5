package app.core;

/**
 * A push shown at a time. Entries are equal when their push ids are.
 */
public final class SeenPushEntry {
    public final String id;
    public final long time;

    public SeenPushEntry(String id, long time) {
        this.id = id;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SeenPushEntry && id.equals(((SeenPushEntry) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
