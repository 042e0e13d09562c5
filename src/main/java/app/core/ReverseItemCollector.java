/*
 * Collects one TimedEntry into the caller's lists: a new PendingItem keyed by the entry's id as
 * text and marked FIRST, plus the entry itself, marked SECOND.
 */
package app.core;

import java.util.List;

public final class ReverseItemCollector implements ItemCollector {

    private final TimedEntry source;

    public ReverseItemCollector(TimedEntry source) {
        this.source = source;
    }

    @Override
    public final void collect(List pendings, List entries, List identities) {
        TimedEntry srcEntry = source;
        PendingItem newItem = new PendingItem(String.valueOf(srcEntry.id));
        newItem.state = Constants.FIRST;
        srcEntry.state = Constants.SECOND;
        pendings.add(newItem);
        // Unlike ItemCollector2, nothing is added to identities.
        entries.add(source);
    }
}
