package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a SnapRecyclerView when a scroll comes to rest: the list moves on to the snappable item
 * nearest its snap line, as the first item shown asks (start, end or centre; free items do not
 * snap).
 */
public final class SnapScrollListener extends ScrollListener {
    public final SnapRecyclerView recyclerView;
    /** The list moved since it last came to rest. */
    private boolean moved;

    public SnapScrollListener(SnapRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        if (dx != 0 || dy != 0) {
            moved = true;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !moved) {
            return;
        }
        moved = false;
        SnapRecyclerView list = this.recyclerView;
        SnapItemList snapItems = list.snapItems;
        if (!list.snapEnabled || snapItems == null || list.absoluteLayout == null || list.getChildCount() == 0) {
            return;
        }
        int snapBehavior = snapItems.getItemValue(list.absoluteLayout.A1c());
        if (snapBehavior == 0) {
            return;
        }
        int position = SnapRecyclerView.findSnapPosition(list, snapBehavior, 0);
        if (snapItems.items != null && position >= 0 && position < snapItems.items.size()) {
            position = SnapItemList.findSnapIndex(position, 1, snapItems.items);
        }
        list.scrollToSnapItem(position);
    }
}
