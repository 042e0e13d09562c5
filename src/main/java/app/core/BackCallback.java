package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A handler of the back action, kept in a BackStack: the last enabled one handles back.
 */
public abstract class BackCallback {
    public boolean enabled;
    /** The registrations that take this callback off its back stacks when cancelled. */
    public final CopyOnWriteArrayList<Cancellable> cancelables = new CopyOnWriteArrayList<>();

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleBack();
}
