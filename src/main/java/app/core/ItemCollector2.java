/*
 * Moves the pending item to the second state. It then adds the item, a first-state timed entry
 * built from its id, and its identity to the three lists. A non-numeric id makes parseLong throw.
 */
package app.core;

import java.util.List;

public final class ItemCollector2 implements ItemCollector {

    private final PendingItem item;

    public ItemCollector2(PendingItem item) {
        this.item = item;
    }

    @Override
    public final void collect(List p, List p1, List p2) {
        item.state = Constants.SECOND;
        TimedEntry te = new TimedEntry(Long.valueOf(Long.parseLong(item.id)), ItemIdentity.of(item.toString()));
        te.state = Constants.FIRST;
        p.add(item);
        p1.add(te);
        p2.add(ItemIdentity.of(item.toString()));
    }
}
