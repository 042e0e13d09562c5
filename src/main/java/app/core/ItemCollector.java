package app.core;

import java.util.List;

/**
 * One step of a sync pass: adds what one item contributes to the lists of pending items, of
 * stored entries and of identities.
 */
public interface ItemCollector {
    void collect(List pendings, List entries, List identities);
}
