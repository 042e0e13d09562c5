package app.core;

/**
 * A stored entry of a sync pass: the item's numeric id and identity, with its state (a
 * Constants.FIRST/SECOND code) and the version it was stamped with.
 */
public final class TimedEntry {
    public final Long id;
    public final ItemIdentity identity;
    public Integer state;
    public Integer version;

    public TimedEntry(Long id, ItemIdentity identity) {
        this.id = id;
        this.identity = identity;
    }
}
