/*
 * Walks a view tree and gathers loader work into an ActionBuffer: glyph entries from the batch
 * loader go to completed, scan entries from the image loader go to pending, and nodes that are
 * both in layout and wrapped go to failed. collectNodes and collectItems recurse through
 * ScrollContainer children. collectItems visits children before their parent, and when flag 1149
 * is on it skips children of horizontally scrollable containers that fall outside the visible
 * range. copyItemTable instead builds fresh low-priority image requests for each key of a table.
 */
package app.core;

import java.util.ArrayList;

public final class ScreenTraversal {
    /**
     * Read once when the class loads, so the value of flag 1149 is fixed from then on.
     */
    private static final boolean lookupEnabled = FeatureFlags.isEnabled(1149);
    /**
     * Adds a glyph entry only when the batch loader exists with nonzero capacity, and the node is
     * an enabled video or bit 1 of flags is set.
     */
    private static void collectLinks(ViewNode candidate, ActionBuffer buffer, byte flags, ScreenHost host) {
        boolean videoEnabled;
        if (candidate instanceof VideoMessage) {
            videoEnabled = ((VideoMessage) (candidate)).videoEnabled;
        }
        else {
            videoEnabled = false;
        }

        boolean linked;
        if ((flags & 1) != 0) {
            linked = true;
        }
        else {
            linked = false;
        }

        // Both a loader and a nonzero capacity are required, and a null lookup result adds
        // nothing.
        if (host.getBatchLoader() != null && host.getBatchLoader().getCapacity() != 0) {
            if (videoEnabled || linked) {
                GlyphEntry entry = host.getBatchLoader().lookup(candidate);
                if (entry != null) {
                    buffer.completed.add(entry);
                }
            }
        }
    }

    /**
     * Pre-order walk: a node's own entries are added before any of its children's. Video nodes
     * need batch loading on and bit 2 of their parsed channel flags, while image lookups need bit
     * 2 of the node type.
     */
    public static void collectNodes(ViewNode candidate, ActionBuffer buffer, ScreenHost host) {
        if (candidate instanceof VideoMessage) {
            VideoMessageData vc = (VideoMessage) candidate;
            if (host.isBatchLoadingEnabled() && (ChannelState.parse(vc.channelName) & 2) != 0 && host.getBatchLoader() != null) {
                GlyphEntry glyph = host.getBatchLoader().lookup(vc);
                if (glyph != null) {
                    buffer.completed.add(glyph);
                }
            }
        }

        if (host.getImageLoader() != null && host.isImageLoadingEnabled() && (candidate.getType() & 2) != 0) {
            ScanInfo info = host.getImageLoader().lookup(candidate);
            if (info != null) {
                buffer.pending.add(info);
            }
        }

        if (candidate instanceof ScrollContainer) {
            for (ViewNode child : (ArrayList<ViewNode>) ((ScrollContainer) candidate).getChildren()) {
                collectNodes(child, buffer, host);
            }
        }
    }

    public static IntKeyedMap copyItemTable(IntKeyedMap items, int capacity, ScreenHost host) {
        // Returns null, not an empty table, when the image loader is missing or disabled or when
        // items is null or empty.
        if (host.getImageLoader() != null && host.isImageLoadingEnabled() && items != null && items.size() != 0) {
            IntKeyedMap copy = new IntKeyedMap(16);

            for (int key : items.keys()) {
                Integer k = key;
                int intKey = k;
                // Keys whose value is null get no entry in the copy; the value is cast to a
                // LongShortStateBase array, and its null slots are skipped.
                if (items.get(intKey) != null) {
                    ActionBuffer buffer = new ActionBuffer(capacity);

                    for (LongShortStateBase item : (LongShortStateBase[]) items.get(intKey)) {
                        if (item == null) {
                            continue;
                        }
                        // Each item gets a new low-priority request built from its timestamp,
                        // wrapped together with its priority and order.
                        RequestBuilder builder = host.getImageLoader().requests.newBuilder(item.timestamp);
                        builder.priority = Priority.LOW;
                        ScanInfo entry = new ScanInfo(builder.build(), 0, item.timestamp, item.priority, item.order);
                        buffer.pending.add(entry);
                    }
                    copy.put(k, buffer);
                }
            }

            return copy;
        }
        else {
            return null;
        }
    }

    public static ActionBuffer collectItems(ViewNode container, ActionBuffer buffer, ScreenHost host) {
        if (container instanceof ScrollContainer) {
            ScrollContainer scrollable = (ScrollContainer) container;

            for (ViewNode child : (ArrayList<ViewNode>) scrollable.getChildren()) {
                if (lookupEnabled && scrollable.getHorizontallyScrollable()) {
                    short left = scrollable.getCode();
                    int col = child.getCode();
                    int right = child.getRetryCount();
                    // Only children that overlap the visible range are visited
                    boolean visible = false;
                    if (right >= 0 && right <= left) {
                        visible = true;
                    }
                    else if (right < 0 && col + right > 0) {
                        visible = true;
                    }

                    if (visible) {
                        collectItems(child, buffer, host);
                    }
                }
                else {
                    collectItems(child, buffer, host);
                }
            }
        }

        ScanInfo scanEntry;

        // The container's own entries come after its children's, and this lookup needs a positive
        // loader count and bit 1 of the type.
        if (host.getImageLoader() != null && host.getImageLoader().count > 0 && (container.getType() & 1) != 0) {
            scanEntry = host.getImageLoader().lookup(container);
            if (scanEntry != null) {
                buffer.pending.add(scanEntry);
            }
        }

        // An animating node with a url and a video node each call collectLinks, with flags parsed
        // from the url or the channel name.
        if (container.isAnimating()) {
            String channel = container.getUrl();
            if (channel != null) {
                collectLinks(container, buffer, ChannelState.parse(channel), host);
            }
        }

        if (container instanceof VideoMessage) {
            collectLinks(container, buffer, ChannelState.parse(((VideoMessage) container).channelName), host);
        }

        if (container.isInLayout() && container.isWrapped()) {
            buffer.failed.add(container);
        }
        // The same buffer that was passed in is returned, now filled with this subtree's entries.
        return buffer;
    }
}
