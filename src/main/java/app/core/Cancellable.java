package app.core;

public final class Cancellable implements Cancelable {

    public final BackStack owner;
    private final BackStackEntry entry;

    public Cancellable(BackStack this0, BackStackEntry me0) {
        this.owner = this0;
        this.entry = me0;
    }

    @Override
    public final void cancel() {
        this.owner.entries.remove(this.entry);
        this.entry.cancelables.remove(this);
    }
}
