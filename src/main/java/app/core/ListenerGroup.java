package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of child changes of one bound container: for each change the node, its kind and its
 * position, kept in three parallel lists. ScreenUpdater replays the queue into the binding's
 * controller. While paused, a requested scroll is kept in scrollTarget (-1 for none) and done after
 * the replay.
 */
public final class ListenerGroup {
    public final ItemBinding binding;
    public boolean paused;
    public boolean needsFullRefresh;
    public final List nodes = new ArrayList();
    public final List changeKinds = new ArrayList();
    public final IntArrayList positions = new IntArrayList(0);
    public int scrollTarget = -1;

    public ListenerGroup(ItemBinding binding) {
        this.binding = binding;
    }

    /** Drops the change at index from the queue. */
    public static void clearChange(ListenerGroup group, int index) {
        group.nodes.remove(index);
        group.changeKinds.remove(index);
        group.positions.removeAt(index);
    }

    /**
     * Puts a change at index in the queue; an index equal to the queue's size appends it.
     */
    public static void addChange(ListenerGroup group, int index, ViewNode node, ChangeKind kind, int position) {
        group.nodes.add(index, node);
        group.changeKinds.add(index, kind);
        IntArrayList positions = group.positions;
        if (index < 0 || index > positions.size) {
            throw new IndexOutOfBoundsException();
        }
        if (positions.size == positions.elements.length) {
            IntArrayList.grow(positions);
        }
        System.arraycopy(positions.elements, index, positions.elements, index + 1, positions.size - index);
        positions.elements[index] = position;
        positions.size++;
    }
}
