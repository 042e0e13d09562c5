package app.core;

/**
 * An item waiting to be sent in a sync pass, by its id, with its state (a Constants.FIRST/SECOND
 * code).
 */
public final class PendingItem {
    public final String id;
    public Integer state;

    public PendingItem(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
