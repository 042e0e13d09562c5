/*
 * Handle that unlinks one BackCallback entry from its BackStack owner. cancel removes the entry
 * from the owner's entries and removes this handle from the entry's cancelables, so neither side
 * keeps a link afterward.
 */
package app.core;

public final class Cancellable implements androidx.activity.Cancellable {

    public final BackStack owner;
    private final BackCallback entry;

    public Cancellable(BackStack this0, BackCallback me0) {
        this.owner = this0;
        this.entry = me0;
    }

    @Override
    public final void cancel() {
        this.owner.entries.remove(this.entry);
        this.entry.cancelables.remove(this);
    }
}
