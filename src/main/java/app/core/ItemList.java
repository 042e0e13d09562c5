package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layout items of a list or carousel, in adapter order, along one scroll axis.
 */
public final class ItemList {
    /** The list scrolls vertically, as its AbsoluteLayoutManager, which is given the same flag. */
    public final boolean isVertical;
    public final byte snapOffset;
    /** The number of items that come before the first one of this list. */
    public final int itemsBefore;
    private final ArrayList<ImageConfig2> items = new ArrayList<ImageConfig2>();
    /** Since when each item in view has been in view; items out of view have no entry. */
    private final HashMap<ImageConfig2, Long> visibleSince = new HashMap<ImageConfig2, Long>();
    /** How long each item has been in view in all, counting the spans that ended. */
    public final HashMap<ImageConfig2, Long> visibleMillis = new HashMap<ImageConfig2, Long>();
    /** What last changed the range in view (Constants.HORIZONTAL a scroll, VERTICAL a layout pass). */
    public Integer lastSource;

    public ItemList(boolean isVertical, byte snapOffset, int itemsBefore) {
        this.isVertical = isVertical;
        this.snapOffset = snapOffset;
        this.itemsBefore = itemsBefore;
    }

    public final ImageConfig2 get(int index) {
        return items.get(index);
    }

    public final ImageConfig2 itemAt(int index) {
        return items.get(index);
    }

    public final void add(int index, ImageConfig2 item) {
        items.add(index, item);
    }

    public final void set(int index, ImageConfig2 item) {
        items.set(index, item);
    }

    public final void remove(int index) {
        items.remove(index);
    }

    public final int size() {
        return items.size();
    }

    /**
     * Returns the index of the first item whose extent along the scroll axis holds offset, or -1.
     */
    public final int findIndexAt(int offset) {
        for (int i = 0; i < items.size(); i++) {
            ImageConfig2 item = items.get(i);
            int start = isVertical ? item.bounds.top : item.bounds.left;
            int end = isVertical ? item.bounds.bottom : item.bounds.right;
            if (offset >= start && offset < end) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The part from start to end of the scroll axis is in view at time: the items that overlap it
     * start a span in view, the others end theirs.
     */
    public final void reportVisibleRange(int start, int end, long time, Integer source) {
        for (ImageConfig2 item : items) {
            int itemStart = isVertical ? item.bounds.top : item.bounds.left;
            int itemEnd = isVertical ? item.bounds.bottom : item.bounds.right;
            if (itemStart < end && itemEnd > start) {
                if (!visibleSince.containsKey(item)) {
                    visibleSince.put(item, time);
                }
            } else {
                endSpan(item, time);
            }
        }
        lastSource = source;
    }

    /** The list is no longer shown: every span in view ends at time. */
    public final void onHidden(long time) {
        for (ImageConfig2 item : new ArrayList<ImageConfig2>(visibleSince.keySet())) {
            endSpan(item, time);
        }
    }

    /** The list left its window: as onHidden. */
    public final void onDetached(long time) {
        onHidden(time);
    }

    private void endSpan(ImageConfig2 item, long time) {
        Long since = visibleSince.remove(item);
        if (since != null) {
            Long before = visibleMillis.get(item);
            visibleMillis.put(item, (before == null ? 0L : before) + time - since);
        }
    }
}
