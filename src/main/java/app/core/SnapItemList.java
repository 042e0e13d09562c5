/*
 * Wraps an ItemList of ImageConfig2 entries with a count and a default value, used to pick a
 * selectable item to snap to and to read per-item values.
 */
package app.core;

public final class SnapItemList {

    public ItemList items;
    private int defaultValue;
    public int count;

    public SnapItemList(ItemList k, int itemCount, int defaultValue) {
        items = k;
        count = itemCount;
        this.defaultValue = defaultValue;
    }

    public static int findSnapIndex(int index, int step, ItemList k) {
        int itemIndex = index;
        if (k != null) {
            // k.get(index) runs before any bounds check, so index must lie inside the list; a null
            // list returns index unchanged.
            while (!((ImageConfig2) k.get(itemIndex)).selectable) {
                // The walk stops at the list end in its direction even if that item is not
                // selectable, and stops at once when step is 0. For example, with only item 2
                // selectable, index 0 and step 1 return 2.
                if ((step >= 0 || itemIndex <= 0) && (step <= 0 || itemIndex >= k.size() - 1)) {
                    break;
                }
                itemIndex += step;
            }
        }
        return itemIndex;
    }

    public final int getItemValue(int position) {
        int defaultValueVal = defaultValue;
        ItemList k = items;
        if (k != null && position >= 0 && position < k.size()) {
            k = items;
            // An itemValue of exactly 10000 also returns defaultValue, as do a null list and an
            // out-of-range position.
            if (((ImageConfig2) k.get(position)).itemValue != 10000) {
                k = items;
                return ((ImageConfig2) k.get(position)).itemValue;
            }
        }
        return defaultValueVal;
    }

}
