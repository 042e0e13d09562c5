package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The adapter of a list whose items are component trees: it binds each item's tree to a LithoView
 * and, as items are bound, hands on the action buffers of the items near the one shown.
 */
public class RecyclerBinder extends LithoRecyclerAdapter {
    /** The list's items in adapter order, and the index of the item shown when one is set. */
    public static final class RenderInfoList {
        public final ItemList items;
        public final AtomicInteger currentIndex = new AtomicInteger(-1);
        public boolean hasCurrentIndex;

        public RenderInfoList(ItemList items) {
            this.items = items;
        }
    }

    public final RenderInfoList renderInfoList;
    public final ComponentContext componentContext;
    public final PendingChanges pendingChanges = new PendingChanges();
    public ItemChangeListener itemChangeListener;
    /** Items are shown in MeasureState views, built from the Android context. */
    public boolean useMeasureState;
    /** A view lets go of its old tree before it is bound to a new one. */
    public boolean detachOnBind;
    /** While paused, binding only sets the tree. */
    public boolean paused;
    /** How many items before the one shown are handed on. */
    public int windowSize;
    /** The item shown is handed on too. */
    public boolean includeCurrent;
    /** How many items after a bound one are handed on when no item is shown. */
    public int prefetchCount;
    /** When positive, the items up to this many are handed on on each bind. */
    public int extraCount;

    /** The adapter of items, the layout items that a list controller's binder keeps. */
    public RecyclerBinder(ComponentContext componentContext, ItemList items) {
        this.componentContext = componentContext;
        this.renderInfoList = new RenderInfoList(items);
    }

    /**
     * Hands on the action buffers of the items from first up to (not including) end, clamped to the
     * list: the listener learns of each, with its offset from first, and its completed actions are
     * queued in pendingChanges.
     */
    public static void prefetch(RecyclerBinder binder, int position, int end, int first) {
        ItemList items = binder.renderInfoList.items;
        int last = Math.min(end, items.size());
        for (int index = Math.max(first, 0); index < last; index++) {
            ActionBuffer actionBuffer = items.get(index).actionBuffer;
            if (actionBuffer == null) {
                continue;
            }
            ItemChangeListener listener = binder.itemChangeListener;
            if (listener != null) {
                listener.onChanged(actionBuffer, position, index - first, Constants.NO_PAYLOAD, (short) -1);
            }
            List completed = actionBuffer.completed;
            ArrayList actions = new ArrayList(completed);
            completed.clear();
            binder.pendingChanges.enqueue(actions);
        }
    }
}
