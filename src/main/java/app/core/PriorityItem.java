package app.core;

/**
 * An item ordered by PriorityComparator: pinned items first, then by its priority code.
 */
public final class PriorityItem {
    public final boolean pinned;
    public final Integer priority;

    public PriorityItem(boolean pinned, Integer priority) {
        this.pinned = pinned;
        this.priority = priority;
    }
}
