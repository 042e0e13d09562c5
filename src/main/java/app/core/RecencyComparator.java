package app.core;

import java.util.Comparator;

/**
 * Orders comparable keys newest first: the larger key comes before the smaller.
 */
public final class RecencyComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return ((Comparable) rhs).compareTo(lhs);
    }
}
