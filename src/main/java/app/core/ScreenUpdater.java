/*
 * Applies screen updates read from a DataReader, then replays the item changes that listener
 * groups have queued against their bindings. applyUpdate and applyContent follow one order.
 * resetScreen drops each matching group's queued changes and pauses it, then the screen data is
 * read and the window update is closed. scheduleRefresh may then attach the screen during startup,
 * and applyChanges finally dispatches the queued changes to each group's ComponentController. Both
 * passes over active set updating while they run and fold the removed and added lists into active
 * only afterwards, through applyPending. One instance is built in the static initializer and
 * exposed as INSTANCE.
 */
package app.core;

import android.graphics.Point;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;

public final class ScreenUpdater {

    /**
     * Sole instance, created in the static initializer because the constructor is private.
     */
    public static final ScreenUpdater INSTANCE;

    /**
     * Supplies the stateStore that applyUpdate reads screen deltas into.
     */
    public final DefaultStates source;
    /**
     * Listener groups walked by applyChanges and resetScreen; both index into it up to a size read
     * before their loop.
     */
    public final List<ListenerGroup> active;
    /**
     * Groups waiting to leave active; both passes skip any group listed here, and applyPending
     * removes them before adding the ones in added.
     */
    public final List<ListenerGroup> removed;
    /**
     * Groups waiting to join active; applyPending appends them in order after the removals, then
     * clears this list.
     */
    public final List<ListenerGroup> added;
    /**
     * True only while applyChanges or resetScreen is walking active; both reset it before calling
     * applyPending.
     */
    public boolean updating;

    private ScreenUpdater() {
        this.source = DefaultStates.INSTANCE;
        this.active = new ArrayList();
        this.removed = new ArrayList();
        this.added = new ArrayList();
        this.updating = false;
    }

    /**
     * Removals run before additions, so a group named in both lists ends up at the end of active;
     * List.remove drops only the first matching occurrence.
     */
    private final void applyPending() {
        Iterator it = removed.iterator();
        while (it.hasNext()) {
            active.remove((ListenerGroup) it.next());
        }
        removed.clear();
        Iterator it2 = added.iterator();
        while (it2.hasNext()) {
            active.add((ListenerGroup) it2.next());
        }
        added.clear();
    }

    /**
     * Dispatches queued changes for the given screen. A group is processed when its owner's parent
     * screen still matches its binding, and with flag 1320 the foreground container must match
     * too. It is then handled only if its binding screen is the given screen. Any other group is
     * unpaused and its owner is rebound to the binding screen, whatever screen was passed.
     */
    private final void applyChanges(MScreen screen) {
        updating = true;
        int size = active.size();
        for (int index = 0; index < size; index++) {
            ListenerGroup listenerGroup = (ListenerGroup) active.get(index);
            // Groups queued for removal are skipped, though they stay in active until
            // applyPending.
            if (removed.contains(listenerGroup)) continue;
            ViewNode owner = listenerGroup.binding.owner;
            MScreen parentScreen = owner.getParentScreen();
            ScrollContainer foreground = owner.getForeground();
            boolean checkContainer = FeatureFlags.isEnabled(1320);
            ItemBinding binding = listenerGroup.binding;
            MScreen bindingScreen = binding.screen;
            if (parentScreen == bindingScreen && (!checkContainer || foreground == binding.container)) {
                if (screen == bindingScreen) {
                    listenerGroup.paused = false;
                    // A group that resetScreen marked while its scroller was moving skips the
                    // per-change path and is refreshed from its scroll target in the else branch.
                    if (!listenerGroup.needsFullRefresh) {
                        boolean hasViewTreeChange = false;
                        // First pass: reconciles each queued change with the binding's hiddenNodes
                        // set, rewriting or clearing changes for hidden nodes, and converts the
                        // positions of surviving changes to adapter positions.
                        for (int change = 0; change < listenerGroup.nodes.size(); change++) {
                            ViewNode node = (ViewNode) listenerGroup.nodes.get(change);
                            ChangeKind changeType = (ChangeKind) listenerGroup.changeKinds.get(change);
                            int startIndex = listenerGroup.positions.get(change);
                            // Counters are bumped for every queued change, including ones cleared
                            // below: a ScrollContainer with a nonzero attribution id counts as
                            // active, and a LeafItem counts as a leaf.
                            boolean isActiveContainer = node instanceof ScrollContainer && ((ScrollContainer) node).getAttributionId() != 0;
                            if (isActiveContainer) {
                                listenerGroup.binding.activeCount++;
                            } else if (node instanceof LeafItem) {
                                listenerGroup.binding.leafCount++;
                            }
                            switch (changeType.ordinal()) {
                                case 0:
                                    // An ordinal-0 change of a hidden node records the node as
                                    // hidden and is cleared, so nothing is inserted for it.
                                    if (ItemBinding.isHidden(node)) {
                                        listenerGroup.binding.hiddenNodes.add(node);
                                        ListenerGroup.clearChange(listenerGroup, change);
                                        hasViewTreeChange = true;
                                        continue;
                                    }
                                    break;
                                case 1:
                                case 2:
                                    // For ordinals 1 and 2, a node still hidden and already
                                    // tracked is dropped. A newly hidden node becomes a REMOVE at
                                    // its adapter position, and a newly visible tracked node
                                    // becomes an INSERT of that node.
                                    if (ItemBinding.isHidden(node) && listenerGroup.binding.hiddenNodes.contains(node)) {
                                        ListenerGroup.clearChange(listenerGroup, change);
                                        hasViewTreeChange = true;
                                        continue;
                                    }
                                    if (ItemBinding.isHidden(node) && !listenerGroup.binding.hiddenNodes.contains(node)) {
                                        ListenerGroup.clearChange(listenerGroup, change);
                                        ListenerGroup.addChange(listenerGroup, change, (ViewNode) null, ChangeKind.REMOVE, ItemBinding.toAdapterPosition(listenerGroup.binding, startIndex));
                                        listenerGroup.binding.hiddenNodes.add(node);
                                        hasViewTreeChange = true;
                                        continue;
                                    }
                                    if (!ItemBinding.isHidden(node) && listenerGroup.binding.hiddenNodes.contains(node)) {
                                        listenerGroup.binding.hiddenNodes.remove(node);
                                        ListenerGroup.clearChange(listenerGroup, change);
                                        ListenerGroup.addChange(listenerGroup, change, node, ChangeKind.INSERT, ItemBinding.toAdapterPosition(listenerGroup.binding, startIndex));
                                        hasViewTreeChange = true;
                                        continue;
                                    }
                                    break;
                                case 3:
                                    // An ordinal-3 change of a tracked hidden node is dropped and
                                    // the node forgotten, matching how hidden nodes are kept out
                                    // of inserts above.
                                    if (listenerGroup.binding.hiddenNodes.contains(node)) {
                                        listenerGroup.binding.hiddenNodes.remove(node);
                                        ListenerGroup.clearChange(listenerGroup, change);
                                        hasViewTreeChange = true;
                                        continue;
                                    }
                                    break;
                                // Any other ordinal leaves the change as it is, without position
                                // remapping.
                                default:
                                    continue;
                            }
                            // Remap the stored position of a change that is still pending
                            IntArrayList positions = listenerGroup.positions;
                            int adapterPosition = ItemBinding.toAdapterPosition(listenerGroup.binding, startIndex);
                            // elements is written directly, and its length can exceed size, so the
                            // bound is checked against size by hand.
                            if (change < 0 || change >= positions.size) {
                                throw new IndexOutOfBoundsException();
                            }
                            positions.elements[change] = adapterPosition;
                        }
                        // The owner's prefetched image table goes through
                        // ScreenTraversal.copyItemTable with the controller's root id and screen
                        // host, and the result is handed to copyRecycledViews before any change is
                        // dispatched.
                        ItemBinding itemBinding = listenerGroup.binding;
                        ComponentController controller = itemBinding.controller;
                        IntKeyedMap itemTable = itemBinding.owner.getPrefetchedImages();
                        controller.layoutManager.copyRecycledViews(ScreenTraversal.copyItemTable(itemTable, controller.rootId, controller.windowManager.screenHost));
                        int changeCount = listenerGroup.nodes.size();
                        int runLength;
                        // Dispatch consecutive changes of the same kind and adjacent positions as one range
                        for (int start = 0; start < changeCount; start += runLength) {
                            ChangeKind changeType = (ChangeKind) listenerGroup.changeKinds.get(start);
                            int startIndex = listenerGroup.positions.get(start);
                            runLength = 1;
                            // A run grows while kinds match and each next position equals
                            // startIndex plus runLength; removals must repeat the same position
                            // because each removal shifts later items down. Example: non-removal
                            // positions 4, 5, 6 form one run of 3 at 4, removals at 4, 4 form one
                            // run of 2 at 4, and removals at 4, 5 split into two runs.
                            for (int next = start + 1; next < changeCount && changeType == listenerGroup.changeKinds.get(next); next++) {
                                int step = runLength;
                                if (changeType == ChangeKind.REMOVE) {
                                    step = 0;
                                }
                                if (step + startIndex != listenerGroup.positions.get(next)) {
                                    break;
                                }
                                runLength++;
                            }
                            // With flag 1780, a negative start index is logged and stops dispatch
                            // for this group, and hasViewTreeChange is cleared so no relayout
                            // follows; the remaining runs are still cleared below.
                            if (FeatureFlags.isEnabled(1780) && startIndex < 0) {
                                SoftErrorReporter.INSTANCE.logMessage((short) 3, (short) 648, "err = wrong start index " + startIndex + ", changeType = " + changeType);
                                hasViewTreeChange = false;
                                break;
                            }
                            switch (changeType.ordinal()) {
                                case 0:
                                    // Ordinal-0 runs pass their node sublist to insertItemsAt at
                                    // the start position.
                                    listenerGroup.binding.controller.insertItemsAt(listenerGroup.nodes.subList(start, start + runLength), startIndex);
                                    break;
                                case 1: {
                                    ComponentController controller2 = listenerGroup.binding.controller;
                                    List changed = listenerGroup.nodes.subList(start, start + runLength);
                                    ThreadChecker.assertMainThread();
                                    // Ordinal-1 runs are converted to layout infos and measured on
                                    // the main thread before message 3 carries them with the start
                                    // position.
                                    List updates = ComponentController.toLayoutInfoList(controller2, changed);
                                    ComponentController.measureAll(updates);
                                    controller2.binderController.sendMessage(3, startIndex, 0, updates);
                                    break;
                                }
                                case 2: {
                                    ComponentController controller2 = listenerGroup.binding.controller;
                                    List moved = listenerGroup.nodes.subList(start, start + runLength);
                                    ThreadChecker.assertMainThread();
                                    // Ordinal-2 runs send message 9 with each node's current x and
                                    // y as a Point, in run order.
                                    List<Point> points;
                                    if (moved.isEmpty()) {
                                        points = Collections.emptyList();
                                    } else {
                                        points = new ArrayList<>(moved.size());
                                        int movedCount = moved.size();
                                        for (int k = 0; k < movedCount; k++) {
                                            ViewNode positioned = (ViewNode) moved.get(k);
                                            points.add(new Point(positioned.getX(), positioned.getY()));
                                        }
                                    }
                                    controller2.binderController.sendMessage(9, startIndex, 0, points);
                                    break;
                                }
                                case 3: {
                                    ComponentController controller2 = listenerGroup.binding.controller;
                                    List nodes = listenerGroup.nodes;
                                    int end = start + runLength;
                                    nodes.subList(start, end);
                                    ThreadChecker.assertMainThread();
                                    // Message 8 carries only the start position and the run
                                    // length, with no node data.
                                    controller2.binderController.sendMessage(8, startIndex, runLength, null);
                                    // With flag 1948 set, removed ScrollContainer children release
                                    // their own bindings. The cache is checked first, then the
                                    // screen's registry map, and children with neither are skipped.
                                    if (FeatureFlags.isEnabled(1948)) {
                                        for (int j = start; j < end; j++) {
                                            if (listenerGroup.nodes.get(j) instanceof ScrollContainer) {
                                                ScrollContainer child = (ScrollContainer) listenerGroup.nodes.get(j);
                                                MScreen childScreen = listenerGroup.binding.screen;
                                                if (childScreen != null) {
                                                    WindowManager windowManager = childScreen.windowManager;
                                                    if (windowManager != null) {
                                                        ScreenBinding screenBinding = windowManager.getHost().screenBinding;
                                                        ItemBinding childBinding = (ItemBinding) screenBinding.entryCache.get(child);
                                                        if (childBinding == null) {
                                                            // A binding found through the registry is removed
                                                            // from the screen map, while one found in entryCache
                                                            // is left in place.
                                                            childBinding = (ItemBinding) screenBinding.registry.getScreenMap(childScreen).remove(child);
                                                            if (childBinding == null) {
                                                                continue;
                                                            }
                                                        }
                                                        childBinding.release();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // After any hidden-set change, the hidden state is resynced from the
                        // owner's children. Then the owner's next sibling is invalidated, or the
                        // host's root container is laid out again when the owner has no next
                        // sibling.
                        if (hasViewTreeChange) {
                            ItemBinding changedBinding = listenerGroup.binding;
                            ItemBinding.syncHidden(changedBinding.owner.getChildren(), changedBinding.hiddenNodes, changedBinding.hiddenState);
                            ViewNode sibling = listenerGroup.binding.owner.getNextSibling();
                            if (sibling == null) {
                                listenerGroup.binding.host.rootContainer.requestLayout();
                            } else {
                                sibling.invalidate();
                            }
                        }
                        // A non-negative scrollTarget is translated to an adapter position and
                        // sent as message 10 after all runs.
                        int lastVisible = listenerGroup.scrollTarget;
                        if (lastVisible >= 0) {
                            ItemBinding targetBinding = listenerGroup.binding;
                            ComponentController targetController = targetBinding.controller;
                            int targetPosition = ItemBinding.toAdapterPosition(targetBinding, lastVisible);
                            ThreadChecker.assertMainThread();
                            targetController.binderController.sendMessage(10, targetPosition, 0, null);
                        }
                    } else {
                        // Full refresh: refreshFrom starts at the scroll target's adapter position
                        // with Integer.MAX_VALUE as its last argument, and the flag is cleared so
                        // the next pass dispatches changes normally.
                        ItemBinding.refreshFrom(binding, ItemBinding.toAdapterPosition(binding, listenerGroup.scrollTarget), Integer.MAX_VALUE);
                        listenerGroup.needsFullRefresh = false;
                    }
                    // Queued changes are cleared on both paths, and scrollTarget returns to -1,
                    // which the check above treats as no target.
                    listenerGroup.nodes.clear();
                    listenerGroup.changeKinds.clear();
                    listenerGroup.positions.size = 0;
                    listenerGroup.scrollTarget = -1;
                }
            } else {
                // The owner has moved to another screen or container: the group is unpaused and
                // the screen binding rebinds the owner to the binding's screen, leaving the queued
                // changes untouched.
                listenerGroup.paused = false;
                AbsoluteLayoutManager layoutManager = binding.controller.layoutManager;
                binding.host.screenBinding.rebind(binding.owner, bindingScreen);
            }
        }
        // updating is cleared before applyPending, so the pending lists are merged outside the
        // pass.
        updating = false;
        applyPending();
    }

    /**
     * Discards the queued changes of every group bound to screen and pauses them. A group whose
     * scroller is still moving is also stopped, has its target cleared and is marked
     * needsFullRefresh, so the next applyChanges refreshes it whole instead of replaying changes.
     */
    private final void resetScreen(MScreen screen) {
        updating = true;
        int size = active.size();
        for (int index = 0; index < size; index++) {
            ListenerGroup listenerGroup = (ListenerGroup) active.get(index);
            if (removed.contains(listenerGroup) || screen != listenerGroup.binding.screen) continue;
            listenerGroup.nodes.clear();
            listenerGroup.changeKinds.clear();
            listenerGroup.positions.size = 0;
            listenerGroup.scrollTarget = -1;
            listenerGroup.paused = true;
            ItemBinding binding = listenerGroup.binding;
            AbsoluteLayoutManager layoutManager = binding.controller.layoutManager;
            // An idle scroller leaves needsFullRefresh as it was.
            if (binding.scroller.isIdle()) continue;
            listenerGroup.needsFullRefresh = true;
            Scroller scroller = listenerGroup.binding.scroller;
            scroller.stop();
            scroller.target = null;
        }
        updating = false;
        applyPending();
    }

    /**
     * Attaches the screen with a new StubDecoder only during startup and only when index equals
     * the fixed container's index; with no fixed container the id is -1, so an index of -1
     * matches.
     */
    public static void scheduleRefresh(WindowManager windowManager, MScreen screen, int index) {
        if (FeatureFlags3.isDuringStartup()) {
            FixedSizeContainer fixedSizeContainer = windowManager.fixedContainer;
            int containerId = fixedSizeContainer != null ? fixedSizeContainer.index : -1;
            if (index == containerId) {
                BloksViewAttacher.attach(screen, windowManager, new StubDecoder());
            }
        }
    }

    /**
     * Applies a state delta to screen, then restores a dragged order. resetScreen runs first, so
     * only changes queued after it reach applyChanges at the end, and ready is true only while the
     * delta is read and the order is restored.
     */
    public final void applyUpdate(ErrorReporter2 errorReporter, DataReader reader, WindowManager windowManager, MScreen screen, int containerIndex, boolean updateWindow) {
        resetScreen(screen);
        if (updateWindow) {
            WindowManager.beginUpdate(screen, containerIndex, windowManager.animationState);
        }
        screen.ready = true;
        source.stateStore.readDelta(reader, screen);
        // Reordering is attempted only when screen.tag is set and findSingleVisibleLeaf yields a
        // ScrollContainer; the tag is then read as an ArrayList of ComponentNode.
        if (screen.tag != null && ScrollContainer.findSingleVisibleLeaf(screen) instanceof ScrollContainer) {
            ScrollContainer draggableParent = (ScrollContainer) ScrollContainer.findSingleVisibleLeaf(screen);
            if (draggableParent != null) {
                // Reordering applies only while that container is still the screen's root view;
                // otherwise error 605 is reported and the dragged order is dropped.
                if (draggableParent == screen.rootView) {
                    Preconditions4.requireNonNull(draggableParent.getChildren());
                    ArrayList childrenAfter = new ArrayList<>(draggableParent.getChildren().size());
                    // isDraggable results are cached per node, so each node is asked at most once
                    // across both loops.
                    Map<ComponentNode, Boolean> draggableCache = new HashMap<>();
                    Preconditions4.requireNonNull(screen.tag);
                    ArrayList tags = (ArrayList) screen.tag;
                    Iterator<?> tagIt = tags.iterator();
                    // Keep only the dragged nodes that are still draggable children of the parent
                    while (tagIt.hasNext()) {
                        ComponentNode tagged = (ComponentNode) tagIt.next();
                        boolean foundInParent = draggableParent.getNodes().indexOf(tagged) != -1;
                        Boolean isDraggable = draggableCache.get(tagged);
                        if (isDraggable == null) {
                            isDraggable = tagged.isDraggable();
                            draggableCache.put(tagged, isDraggable);
                        }
                        boolean inTargetParent = isDraggable;
                        if (foundInParent && inTargetParent) {
                            continue;
                        }
                        tagIt.remove();
                    }
                    // Rebuild: non-draggable children keep their slots, and each draggable child
                    // found in tags yields the next tagged node in drag order. Untagged draggables
                    // wait until every tag is placed. Example: children A, B*, C*, D* (starred
                    // draggable) with tags D, B give A, D, then C waits, then B, so A, D, B, C. An
                    // empty tag list leaves the order alone.
                    if (!tags.isEmpty()) {
                        ArrayList remainingDraggables = new ArrayList<>();
                        int tagsIndex = 0;
                        for (Object item : (ArrayList) draggableParent.getNodes()) {
                            ComponentNode child = (ComponentNode) item;
                            Boolean isDraggable = draggableCache.get(child);
                            if (isDraggable == null) {
                                isDraggable = child.isDraggable();
                                draggableCache.put(child, isDraggable);
                            }
                            boolean inTargetParent = isDraggable.booleanValue();
                            if (!inTargetParent) {
                                childrenAfter.add(child);
                            } else if (tags.contains(child)) {
                                childrenAfter.add(tags.get(tagsIndex));
                                tagsIndex++;
                            } else {
                                remainingDraggables.add(child);
                            }
                            if (tagsIndex == tags.size()) {
                                childrenAfter.addAll(remainingDraggables);
                                remainingDraggables.clear();
                            }
                        }
                        draggableParent.setClientReorderedComponents(childrenAfter);
                    }
                } else {
                    errorReporter.reportException((short)605, "draggable lca has changed", new RuntimeException("draggable lca has changed"));
                }
            }
        }
        // The root view, tag and ready flag are cleared whether or not a reorder happened.
        screen.rootView = null;
        screen.tag = null;
        screen.ready = false;
        if (updateWindow) {
            WindowManager.endUpdate(screen, containerIndex, true, windowManager.animationState);
        }
        // scheduleRefresh runs before applyChanges, so a startup attach happens before queued
        // changes are dispatched.
        scheduleRefresh(windowManager, screen, containerIndex);
        applyChanges(screen);
    }

    /**
     * Reads a varint child index and then a short item count, and appends that many items. A bad
     * index or a non-ScrollContainer child is logged, and the items are left unread.
     */
    public final void applyContent(DataReader reader, WindowManager manager, MScreen screen, int containerIndex, boolean redraw, boolean updateWindow) {
        // Queued changes for this screen are dropped first, as in applyUpdate.
        resetScreen(screen);
        ViewNode base = screen.withGravity(screen.activeScreenId);
        // Whether the active screen id had no view is captured before children are added, so the
        // refresh below depends on the state at entry.
        boolean relayout = base == null;
        int index = VarInt32Codec.readVarint32(reader);
        if (screen.getChildren().size() > index) {
            ViewNode node = (ViewNode) screen.getChildren().get(index);
            if (node instanceof ScrollContainer) {
                ScrollContainer parent = (ScrollContainer) node;
                // A negative count reads no items.
                short count = reader.readRawShort();
                for (int j = 0; j < count; j++) {
                    parent.addChild(DefaultStates.readNode(reader));
                }
            } else {
                screen.windowManager.errorReporter.report((short) 3, (short) 49);
            }
        } else {
            screen.windowManager.errorReporter.reportEvent((short) 3, (short) 50, Integer.toString(index), screen.getChildren().size());
        }
        // The refresh also needs a nonzero activeScreenId or the spatialCluster flag, read by
        // casting screen to ScrollableComponentState.
        if (relayout && (screen.activeScreenId != 0 || ((ScrollableComponentState) screen).spatialCluster)) {
            MScreen.refreshActiveScreen(screen);
        }
        // The screen is marked dirty even when the index was bad and nothing was added.
        screen.setDirty(true);
        if (updateWindow) {
            WindowManager.endUpdate(screen, containerIndex, redraw, manager.animationState);
        }
        scheduleRefresh(manager, screen, containerIndex);
        applyChanges(screen);
    }

    static {
        INSTANCE = new ScreenUpdater();
    }
}
