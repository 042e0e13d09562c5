package app.core;

/**
 * Handle for a back callback: cancel removes the entry from the owning stack's entries and drops
 * this handle from the entry's own cancelable list.
 */
public final class Cancellable implements androidx.activity.Cancellable {

    public final BackStack owner;
    private final BackCallback entry;

    public Cancellable(BackStack owner, BackCallback entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void cancel() {
        this.owner.entries.remove(this.entry);
        this.entry.cancelables.remove(this);
    }
}
