package app.core;

import java.util.Comparator;

/**
 * Sorts disk cache entries so that the ones to evict first come first, as the eviction order says;
 * ties keep the older entry first.
 */
public final class EvictionComparator implements Comparator<CacheEntry> {
    private final EvictionOrder order;

    public EvictionComparator(EvictionOrder order) {
        this.order = order;
    }

    @Override
    public int compare(CacheEntry first, CacheEntry second) {
        if (order == EvictionOrder.LARGEST_FIRST) {
            int bySize = Long.compare(second.getSize(), first.getSize());
            if (bySize != 0) {
                return bySize;
            }
        }
        return Long.compare(first.getTimestamp(), second.getTimestamp());
    }
}
