package app.core;

import com.moblica.common.xmob.ui.MScreen;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Binds a container (owner) of a screen to the list view that shows its children, through the
 * controller that feeds the list's adapter. Hidden children are kept out of the adapter, so an
 * adapter position counts only the children before it that are not hidden. The binding's queue of
 * child changes (group) is registered with ScreenUpdater while the binding lives.
 */
public final class ItemBinding {
    public final ScrollContainer owner;
    /** The screen and the owner's foreground container when it was bound. */
    public MScreen screen;
    public ScrollContainer container;
    public final ComponentController controller;
    public final ScreenHost host;
    /** The list view that shows the owner's children. */
    public SnapRecyclerView view;
    public final Scroller scroller = new Scroller();
    public final ListenerGroup group;
    /** The owner's children that the adapter does not hold. */
    public final Set hiddenNodes = new HashSet();
    /** Bit i set: the owner's child i was hidden at the last syncHidden. */
    public final BitSet hiddenState = new BitSet();
    public int activeCount;
    public int leafCount;

    public ItemBinding(ScrollContainer owner, ComponentController controller, ScreenHost host) {
        this.owner = owner;
        this.screen = owner.getParentScreen();
        this.container = owner.getForeground();
        this.controller = controller;
        this.host = host;
        List children = owner.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (isHidden((ViewNode) children.get(i))) {
                hiddenNodes.add(children.get(i));
            }
        }
        syncHidden(children, hiddenNodes, hiddenState);
        this.group = new ListenerGroup(this);
        // While the updater walks its groups, additions wait in added.
        ScreenUpdater updater = ScreenUpdater.INSTANCE;
        if (updater.updating) {
            updater.added.add(group);
        } else {
            updater.active.add(group);
        }
    }

    public static boolean isHidden(ViewNode node) {
        return node.isHidden();
    }

    /**
     * The adapter position of the owner's child index: the index less the hidden children before
     * it. An index of 0 or less is returned as it is.
     */
    public static int toAdapterPosition(ItemBinding binding, int index) {
        if (index <= 0) {
            return index;
        }
        return index - binding.hiddenState.get(0, index).cardinality();
    }

    /** Marks in hiddenState which of children are in hiddenNodes. */
    public static void syncHidden(List children, Set hiddenNodes, BitSet hiddenState) {
        hiddenState.clear();
        for (int i = 0; i < children.size(); i++) {
            if (hiddenNodes.contains(children.get(i))) {
                hiddenState.set(i);
            }
        }
    }

    /**
     * Hands the adapter fresh layouts of up to count shown children from adapter position
     * position on (from 0 when it is negative).
     */
    public static void refreshFrom(ItemBinding binding, int position, int count) {
        List shown = new ArrayList();
        List children = binding.owner.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (!binding.hiddenNodes.contains(children.get(i))) {
                shown.add(children.get(i));
            }
        }
        int from = Math.max(position, 0);
        int to = (int) Math.min((long) from + count, shown.size());
        if (from >= to) {
            return;
        }
        ComponentController controller = binding.controller;
        ThreadChecker.assertMainThread();
        List updates = ComponentController.toLayoutInfoList(controller, shown.subList(from, to));
        ComponentController.measureAll(updates);
        controller.binderController.sendMessage(3, from, 0, updates);
    }

    /**
     * Ends the binding: its queue leaves the updater (after the current pass, if one runs) and a
     * scroll in progress stops.
     */
    public void release() {
        ScreenUpdater updater = ScreenUpdater.INSTANCE;
        if (updater.updating) {
            updater.removed.add(group);
        } else {
            updater.active.remove(group);
        }
        scroller.stop();
    }
}
