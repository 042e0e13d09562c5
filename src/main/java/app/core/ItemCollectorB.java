/*
 * Adds only the item's identity, built from its string form, to the third list; the first two
 * lists stay unchanged.
 */
package app.core;

import java.util.List;

public final class ItemCollectorB implements ItemCollector {
    public final ItemSink sink;
    public final KeyComponents item;

    public ItemCollectorB(ItemSink sink, KeyComponents item) {
        this.sink = sink;
        this.item = item;
    }

    @Override
    public void collect(List pendings, List entries, List trackItems) {
        trackItems.add(ItemIdentity.of(item.toString()));
    }
}
