package app.core;

/**
 * Base of the list adapters: a fixed item count, one default view type for every item, and the
 * item at a position from the subclass.
 */
public abstract class BaseListAdapter {
    public final int itemCount;
    public final int defaultItemViewType;

    public BaseListAdapter(int itemCount, int defaultItemViewType) {
        this.itemCount = itemCount;
        this.defaultItemViewType = defaultItemViewType;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getItemViewType(int position) {
        return defaultItemViewType;
    }

    public abstract Object getItem(int position);
}
