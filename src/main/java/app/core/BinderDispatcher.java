package app.core;

import android.graphics.Point;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;

/**
 * Applies, on the main thread, the list changes that the binder controller queues: inserted (5),
 * updated (3), moved (9) and removed (8) items, and a scroll to a position (10). The list view's
 * adapter shows items and is told of each change.
 */
public final class BinderDispatcher {
    public final ComponentContext componentContext;
    public final AbsoluteLayoutManager layoutManager;
    public final SnapItemList snaps;
    public final ItemList items;
    public final WindowBinderAdapter callback;
    public final AtomicInteger pendingFirstIndex;
    public final AtomicInteger pendingLastIndex;
    public final boolean vertical;
    public final boolean hasItemTable;
    public final RecyclerBinder adapter;

    public BinderDispatcher(ComponentContext componentContext, AbsoluteLayoutManager layoutManager, SnapItemList snaps,
                            ItemList items, WindowBinderAdapter callback, AtomicInteger pendingFirstIndex,
                            AtomicInteger pendingLastIndex, boolean vertical, boolean hasItemTable) {
        this.componentContext = componentContext;
        this.layoutManager = layoutManager;
        this.snaps = snaps;
        this.items = items;
        this.callback = callback;
        this.pendingFirstIndex = pendingFirstIndex;
        this.pendingLastIndex = pendingLastIndex;
        this.vertical = vertical;
        this.hasItemTable = hasItemTable;
        this.adapter = new RecyclerBinder(componentContext, items);
    }

    /** Applies one queued change; an unknown code is not handled. */
    public boolean dispatch(int what, int index, int count, Object obj) {
        switch (what) {
            case 3: {
                List updates = (List) obj;
                for (int i = 0; i < updates.size(); i++) {
                    items.set(index + i, (ImageConfig2) updates.get(i));
                }
                adapter.notifyItemRangeChanged(index, updates.size());
                break;
            }
            case 5: {
                List inserted = (List) obj;
                for (int i = 0; i < inserted.size(); i++) {
                    items.add(index + i, (ImageConfig2) inserted.get(i));
                }
                adapter.notifyItemRangeInserted(index, inserted.size());
                break;
            }
            case 8:
                for (int i = 0; i < count; i++) {
                    items.remove(index);
                }
                adapter.notifyItemRangeRemoved(index, count);
                break;
            case 9: {
                List<Point> points = (List<Point>) obj;
                for (int i = 0; i < points.size(); i++) {
                    Point point = points.get(i);
                    items.get(index + i).bounds.offsetTo(point.x, point.y);
                }
                adapter.notifyItemRangeChanged(index, points.size());
                break;
            }
            case 10:
                pendingFirstIndex.set(index);
                pendingLastIndex.set(index);
                layoutManager.scrollToPosition(index);
                return true;
            default:
                return false;
        }
        callback.onItemsChanged();
        return true;
    }
}
