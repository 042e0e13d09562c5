/*
 * Orders Integer indices by the ImageConfig2 objects at those positions in items, using
 * RectComparator.compareRects, so a list of indices can be sorted while items itself stays
 * unchanged.
 */
package app.core;

import java.util.Comparator;
import java.util.List;

public final class IndexComparator implements Comparator {
    public final List items;
    public final RectComparator comparator;

    public IndexComparator(List items, RectComparator comparator) {
        this.items = items;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        Integer i1 = (Integer) lhs;
        Integer i2 = (Integer) rhs;
        ImageConfig2 v1 = (ImageConfig2) items.get(i1);
        ImageConfig2 v2 = (ImageConfig2) items.get(i2);
        return comparator.compareRects(v1, v2);
    }
}
