package app.core;

/** An id of this install shared with the maker's other apps, when it was made, and by whom. */
public final class PhoneId {
    public final String id;
    public final long timestamp;
    public final String origin;

    public PhoneId(String id, long timestamp, String origin) {
        this.id = id;
        this.timestamp = timestamp;
        this.origin = origin;
    }

    @Override
    public String toString() {
        return id + "@" + timestamp;
    }
}
