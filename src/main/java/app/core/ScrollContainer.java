/*
 * Holds an ordered list of child nodes and acts as a scrollable, focusable container in the view
 * tree: it hit-tests and paints children in content coordinates shifted by its scroll, ticks only
 * children in view, and moves focus between focusable children row by row. Keys, input, touches
 * and messages go to the focused child first and then to the container's own handlers, where
 * numeric command codes drive paging, focus moves, value updates and image actions. A scroll
 * request that a container cannot carry out passes up through its owners. Scrolling reuses
 * on-screen pixels and repaints only the exposed strip, optionally revealing it in steps. Adding,
 * removing or changing children is reported to the listener groups bound to the container, and a
 * drag reorder is kept pending and shown by getChildren until the screen is ready.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class ScrollContainer extends ScrollableComponentState implements ViewNode, AnimationStateProvider, Animatable2 {
    /**
     * getCodec returns this one instance for every container, so all containers share a single
     * reader built on the default state.
     */
    public static final ScreenReaderBase DEFAULT_LAYOUT = new ScreenReaderBase(DefaultStates.DEFAULT_STATE);
    /**
     * One-byte payloads holding 0 and 1. handleMessage passes them to itself when it falls back to
     * a paging command whose first field is read with readBool.
     */
    private static final byte[] FALSE_BYTE = new byte[1];
    private static final byte[] TRUE_BYTE = new byte[1];
    /**
     * Children added while canScroll() is true. onChildAdded creates the list on the first such
     * add and onChildRemoved prunes it, so it stays null for a container that never had one.
     */
    public List<ComponentNode> draggables;
    /**
     * How far the first child's top sits above the scroll origin; the layout reader measures the
     * position of each child change from -offsetBase.
     */
    public int offsetBase;
    /**
     * The background of a container built from a Bloks tree: color-table slots of the gradient's
     * stops, less 128 (a solid color fills begin and end), and its orientation (7 top to bottom,
     * 4 left to right, 6 top left to bottom right, 1 bottom left to top right).
     */
    public byte beginColorIndex = -128;
    public byte middleColorIndex = -128;
    public byte endColorIndex = -128;
    public byte orientation = 7;
    /** The index of its border style in the drawing state; 0 for none. */
    public short borderIndex;
    public final void setBorderIndex(short borderIndex) {
        this.borderIndex = borderIndex;
    }
    static {
        // FALSE_BYTE already holds 0 from array initialization; both bytes are set explicitly so
        // the payloads read as false and true.
        FALSE_BYTE[0] = 0;
        TRUE_BYTE[0] = 1;
    }
    /**
     * Backing store of getNodes(), in the order addChild appended the children; addChild also sets
     * each child's parent.
     */
    private final ArrayList<ViewNode> childList = new ArrayList<ViewNode>();
    public ScrollContainer() {
    }
    /**
     * Each reset call is followed by zeroing the matching field, so a new container starts at
     * position 0,0 with no padding and no extent flags, whatever the base constructor set.
     */
    public ScrollContainer(int record, int state, int key, int cmd) {
        super(record, state, key, cmd);
        resetX();
        positionX = 0;
        resetY();
        positionY = 0;
        resetSize();
        padding = 0;
        resetExtent();
        extentFlags = 0;
    }
    /** Containers are read by the shared layout reader, which also reads their children. */
    @Override
    public MessageCodec getCodec() {
        return DEFAULT_LAYOUT;
    }
    /**
     * Scales a paging distance only while the content is pulled above its top (scrollY below 0),
     * using the percentage from feature flag 795, or 100 when it is unset; the result is at least
     * 1. E.g. 50 ticks at 60 percent gives round(3000 / 100.0) = 30. With scrollY at 0 or more,
     * ticks comes back unchanged.
     */
    private int scaleToScreen(final int ticks) {
        if (scrollY >= 0) return ticks;

        final MScreen screen = getScreen();
        final int width = FeatureFlags.getInt(795, 100);

        return Math.max((int)Math.round(ticks * width / 100D), 1);
    }
    /**
     * Adjusts a base-class height for window chrome. With shiftOnSoftKeyboardShown it takes off
     * the header height, or keyboardHeightAdjustment when there is no window manager or the header
     * is 0. A navigation-bar toggle action of 1 adds the extra height, and
     * shiftOnCollapsibleTopShown adds the footer height. E.g. 900 with header 0, keyboard 300 and
     * footer 60 gives 660. getMeasuredHeight and getQuota use it.
     */
    private int adjustForWindow(int _scrollY) {
        final MScreen screen = this.getParentScreen();
        final WindowManager windowManager = screen != null ? screen.windowManager : null;
        if (this.shiftOnSoftKeyboardShown) {
            final int headerHeight = windowManager != null && windowManager.getHeaderHeight(screen) != 0
                    ? windowManager.getHeaderHeight(screen) :  keyboardHeightAdjustment;
            _scrollY -= headerHeight;
        }
        if (windowManager != null && this.adjustOnNavigationBarToggle
                && this.getNavigationBarToggleAction() == 1) {
            _scrollY += screen.windowManager.getExtraHeight();
        }
        if (windowManager != null && this.shiftOnCollapsibleTopShown) {
            _scrollY += windowManager.getFooterHeight();
        }
        return _scrollY;
    }
    /**
     * Returns the next focusable child after node in list order, or null. A node that is not in
     * the list gives index -1, so the scan starts at the first child.
     */
    private ViewNode findNextVisible(final ViewNode node) {
        if (node != null) {
            for (int size = this.getNodes().size(), i = this.getNodes().indexOf(node) + 1; i < size; ++i) {
                final ViewNode next = (ViewNode)this.getNodes().get(i);
                if (next.isFocusable()) return next;
            }
        }
        return null;
    }
    /**
     * Returns the previous focusable child before node in list order, or null. A node that is not
     * in the list finds nothing, since the scan starts at index -2.
     */
    private ViewNode findPrevVisible(final ViewNode node) {
        if (node != null) {
            for (int i = this.getNodes().indexOf(node) - 1; i >= 0; --i) {
                final ViewNode prev = (ViewNode)this.getNodes().get(i);
                if (prev.isFocusable()) return prev;
            }
        }
        return null;
    }
    /**
     * Returns the only leaf (a draggable node) under node. When there are several, it returns the
     * lowest container whose children lead to two or more of them. Returns null when no leaf is
     * found. A non-leaf that isn't a ScrollContainer yields null.
     */
    public static ViewNode findSingleVisibleLeaf(final ViewNode node) {
        if (node.isDraggable()) {
            return node;
        }
        // E.g. take a container A holding a leaf B and a container C that holds one leaf D: B
        // yields B, C yields D, and the second hit returns A. If only C held a leaf, the call
        // would return D itself, not C.
        if (node instanceof ScrollContainer) {
            ViewNode last = null;
            final ArrayList<ViewNode> children = (ArrayList<ViewNode>)((ScrollContainer)node).getNodes();
            for (final ViewNode child : children) {
                final ViewNode result = findSingleVisibleLeaf(child);
                if (result != null) {
                    if (last == null) {
                        last = result;
                    } else {
                        return node;
                    }
                }
            }
            return last;
        }
        return null;
    }
    /**
     * Picks a unless b is set and a is no nearer to current by x. Ties keep b, so the candidate
     * met first in the scan wins. focusNext and focusPrevious use it to choose within one row.
     */
    private static ViewNode pickCloserSibling(final ViewNode current, final ViewNode a, final ViewNode b) {
        if (b == null || Math.abs(a.getX() - current.getX()) < Math.abs(b.getX() - current.getX())) {
            return a;
        }
        return b;
    }
    /**
     * Walks back in list order from ref to the first child whose top is strictly above ref's top,
     * skipping children on ref's own row. focusPrevious passes the result to scrollToChildIn. A
     * ref that is not in the list finds nothing.
     */
    public static ViewNode findPreviousAbove(final ScrollContainer container, final ViewNode ref) {
        for (int i = container.getNodes().indexOf(ref) - 1; i >= 0; --i) {
            final ViewNode prev = (ViewNode)container.getNodes().get(i);
            if (prev.getY() < ref.getY()) return prev;
        }
        return null;
    }
    /**
     * Walks forward from ref to the first child whose bottom lies strictly below ref's bottom.
     * E.g. with ref at y 100 and height 40 (bottom 140), a child at y 120 with height 20 ends at
     * 140 and is skipped, while one at y 130 with height 30 ends at 160 and is returned.
     */
    public static ViewNode findNextBelow(final ScrollContainer container, final ViewNode ref) {
        final int size = container.getNodes().size();
        int i = container.getNodes().indexOf(ref) + 1;
        while (i < size) {
            final ViewNode child = (ViewNode)container.getNodes().get(i);
            if (child.getY() + child.getHeight() > ref.getY() + ref.getHeight()) return child;
            ++i;
        }
        return null;
    }
    /**
     * Chooses the list that getChildren returns. While the screen is missing or not ready, a
     * pending client reorder from dragComponent is returned in place of the children. Once the
     * screen is ready, the pending list is handed to the screen as rootView and tag, and the
     * container's own list is returned.
     */
    public static ArrayList takeChildList(final ScrollContainer container) {
        final MScreen s = container.getParentScreen();
        boolean rebuild = (s == null || !s.ready);
        if (rebuild && container.getClientReorderedComponents() != null) {
            return (ArrayList)container.getClientReorderedComponents();
        }
        final ArrayList list = container.childList;
        // The hand-off happens once: the pending list is cleared right after it is stored on the
        // screen, so later calls return childList until another drag stores a new one.
        if (s != null && s.ready && container.getClientReorderedComponents() != null) {
            s.rootView = container;
            s.tag = container.getClientReorderedComponents();
            container.setClientReorderedComponents(null);
        }
        return list;
    }
    /**
     * The children in their own order, for adding and removing them.
     */
    public final ArrayList<ViewNode> getNodes() {
        return this.childList;
    }
    /**
     * The children in drawing and hit-test order: a pending client reorder while the screen is
     * not ready, see takeChildList.
     */
    public ArrayList getChildren() {
        return takeChildList(this);
    }
    /**
     * The updater's active listener groups bound to this container. None yields an empty list, so
     * the notify loops need no null check.
     */
    private List getListeners() {
        final List list = new ArrayList();
        for (final ListenerGroup group : ScreenUpdater.INSTANCE.active) {
            if (group.binding.owner == this) {
                list.add(group);
            }
        }
        return list;
    }
    /**
     * Moves focus to node by disabling the old focus subtree and then enabling node's. Refocusing
     * the current node is skipped when it is collapsed; when it is not collapsed, it goes through
     * disable and re-enable. node must be a non-null ComponentNode.
     */
    private void setFocused(final ViewNode node) {
        if (node == this.getCurrentFocusedComponent() && this.getCurrentFocusedComponent().isCollapsed()) return;
        if (this.getCurrentFocusedComponent() != null) {
            ((ComponentNode)this.getCurrentFocusedComponent()).setEnabledRecursive(false);
        }
        this.currentFocusedComponent = node;
        ((ComponentNode)this.getCurrentFocusedComponent()).setEnabledRecursive(true);
    }
    /**
     * Maps each draggable in node's subtree to the direct child of the starting node that leads to
     * it. The first call passes null, so each child becomes the key for its own subtree, and that
     * value stays fixed as the recursion goes deeper. A draggable starting node maps to itself. A
     * draggable reached twice throws, after its entry has already been overwritten.
     */
    public static void collectLeaves(final ViewNode node, final ViewNode clickedChild, final HashMap retVal) {
        if (node.isDraggable()) {
            final ViewNode identityKey = (clickedChild != null) ? clickedChild : node;
            final Object previous = retVal.get(node);
            retVal.put(node, identityKey);
            if (previous != null) {
                throw new RuntimeException("value for this key already exists");
            }
        }
        // The walk also descends below a draggable, so draggables nested inside a draggable
        // container are collected too.
        if (node instanceof ScrollContainer) {
            for (final ViewNode child : (ArrayList<ViewNode>)((ScrollContainer)node).getNodes()) {
                collectLeaves(child, (clickedChild != null) ? clickedChild : child, retVal);
            }
        }
    }
    /**
     * Walks from node up the owner chain. Each owner whose child on the path is focusable is told
     * through notifyChildChanged, with programmaticScroll passed along. A non-focusable link skips
     * only that owner, and the walk goes on.
     */
    public static void notifyAncestorsVisible(final ViewNode node, final boolean programmaticScroll) {
        ViewNode subject = node;
        ScrollContainer container = subject.getOwnerNode();
        while (container != null) {
            if (subject.isFocusable()) {
                container.notifyChildChanged(subject, programmaticScroll);
            }
            subject = container;
            container = container.getOwnerNode();
        }
    }
    /**
     * Walks up the owner chain, making each focusable link the focused child of its owner by
     * direct assignment, without the enabling and disabling that setFocused does. With scroll set,
     * it clamps the owner's scrollY so the span from getQuota() to getQuota() + height fits. E.g.
     * quota 300, height 50 and owner height 200 keep scrollY between 150 and 300, so 100 becomes
     * 150 and 400 becomes 300.
     */
    public static final void requestFocusScroll(final ViewNode child, final boolean scroll) {
        ViewNode subject = child;
        ScrollContainer container = subject.getOwnerNode();
        while (container != null) {
            if (subject.isFocusable()) {
                container.currentFocusedComponent = subject;
                if (scroll) {
                    if (container.getCurrentFocusedComponent() != null) {
                        container.scrollY = Math.max(container.scrollY, container.getCurrentFocusedComponent().getQuota() + container.getCurrentFocusedComponent().getHeight() - container.getHeight());
                        container.scrollY = Math.min(container.scrollY, container.getCurrentFocusedComponent().getQuota());
                    }
                }
            }
            subject = container;
            container = container.getOwnerNode();
        }
    }
    /**
     * True when the horizontal spans [x, x + width) of a and b share a pixel; either one null
     * gives false. E.g. a at 0 with width 50 overlaps b at 40, but not b at 50.
     */
    private static boolean rangesOverlap(final ViewNode a, final ViewNode b) {
        return a != null && b != null && ((a.getX() >= b.getX() && a.getX() < b.getX() + b.getWidth()) || (b.getX() >= a.getX() && b.getX() < a.getX() + a.getWidth()));
    }
    // Splits a scroll distance into per-frame steps; null when fewer than two steps are configured.
    private int[] splitIntoSteps(int total) {
        // Adds 128 to the configured count; e.g. scrollSteps -120 gives 8 steps.
        int steps = (short)(super.scrollSteps + 128);
        if (steps < 2) return null;
        int step = 4;
        // When the steps would be under 4 pixels each, each step becomes 4 pixels and the count
        // shrinks to ceil(total / 4); otherwise the step is ceil(total / steps). E.g. total 10
        // with 8 steps gives 3 steps of 4.
        if (steps << 2 > total) {
            steps = (total + 3) / 4;
        }
        else {
            step = (total + steps - 1) / steps;
        }
        final int[] out = new int[steps];
        // Fills from the last slot back, so only slot 0 can get the short remainder. E.g. total 10
        // gives out[2] = 4, out[1] = 4 and out[0] = 2. Total 100 over 8 steps uses step 13: slots
        // 7 to 1 hold 13 and slot 0 holds 9, summing to 100.
        while (--steps >= 0) {
            if (total < step) {
                out[steps] = total;
            }
            else {
                out[steps] = step;
            }
            total -= step;
        }
        return out;
    }
    @Override
    public final ViewNode findTargetAt(final int x, final int y) {
        // Converts the point to content coordinates by subtracting the container's position and
        // adding its scroll. E.g. in a container at x 10 scrolled by 30, point x 50 becomes
        // content x 70.
        final int _x = x - this.getX() + this.scrollX;
        final int _y = y - this.getY() + this.scrollY;
        // The reversed config flips which child is tried first. Among overlapping children, the
        // last one in getChildren wins when the config is set, and the first one otherwise.
        final boolean reversedLayout = this.isReversed2();
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final int currentIdx = reversedLayout ? (this.getChildren().size() - 1 - idx) : idx;
            final ComponentNode current = (ComponentNode)this.getChildren().get(currentIdx);
            if (_x >= current.getX() && _y >= current.getY() && _x < current.getX() + current.getWidth() && _y < current.getY() + current.getHeight()) {
                if (!current.isHidden()) {
                    final ViewNode target = current.findTargetAt(_x, _y);
                    // A hit child with no target does not end the search: later overlapping
                    // children are still tried, and then the base class handles the point.
                    if (target != null) {
                        return target;
                    }
                }
            }
        }
        return super.findTargetAt(x, y);
    }
    @Override
    public final ComponentNode findDraggableAt(final int x, final int y) {
        final int _x = x - this.getX() + this.scrollX;
        final int _y = y - this.getY() + this.scrollY;
        final boolean reversedLayout = this.isReversed2();
        // Unlike findTargetAt, this walk does not skip hidden children.
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final int currentIdx = reversedLayout ? (this.getChildren().size() - 1 - idx) : idx;
            final ComponentNode current = (ComponentNode)this.getChildren().get(currentIdx);
            if (_x >= current.getX() && _y >= current.getY() && _x < current.getX() + current.getWidth() && _y < current.getY() + current.getHeight()) {
                final ComponentNode draggable = current.findDraggableAt(_x, _y);
                // Only a draggable whose getPaddingRight() is nonzero is accepted; otherwise the
                // scan goes on.
                if (draggable.getPaddingRight() != 0) {
                    return draggable;
                }
            }
        }
        // With no accepted child, the base lookup still runs, but the container itself is
        // returned.
        super.findDraggableAt(x, y);
        return this;
    }
    /**
     * Uses the same walk as findTargetAt: the first visible hit child that reports a nonzero
     * cursor decides, 0 meaning none, and otherwise the base class answers.
     */
    @Override
    public final short getCursorAt(final int x, final int y) {
        final int _x = x - this.getX() + this.scrollX;
        final int _y = y - this.getY() + this.scrollY;
        final boolean reversedLayout = this.isReversed2();
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final int currentIdx = reversedLayout ? (this.getChildren().size() - 1 - idx) : idx;
            final ComponentNode current = (ComponentNode)this.getChildren().get(currentIdx);
            if (_x >= current.getX() && _y >= current.getY() && _x < current.getX() + current.getWidth() && _y < current.getY() + current.getHeight()) {
                if (!current.isHidden()) {
                    final short cursor = current.getCursorAt(_x, _y);
                    if (cursor != 0) {
                        return cursor;
                    }
                }
            }
        }
        return super.getCursorAt(x, y);
    }
    /**
     * Looks up the touch code with the same walk and the same rule as getCursorAt, where 0 means
     * none.
     */
    @Override
    public final short getTouchAt(int x, int y) {
        final int _x = x - this.getX() + this.scrollX;
        final int _y = y - this.getY() + this.scrollY;
        final boolean reversedLayout = this.isReversed2();
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final int currentIdx = reversedLayout ? (this.getChildren().size() - 1 - idx) : idx;
            final ComponentNode current = (ComponentNode)this.getChildren().get(currentIdx);
            if (_x >= current.getX() && _y >= current.getY() && _x < current.getX() + current.getWidth() && _y < current.getY() + current.getHeight()) {
                if (!current.isHidden()) {
                    final short touch = current.getTouchAt(_x, _y);
                    if (touch != 0) return touch;
                }
            }
        }
        return super.getTouchAt(x, y);
    }
    @Override
    public final void tick(final long delta) {
        super.tick(delta);
        int idx = this.getChildren().size();
        while (--idx >= 0) {
            final ComponentNode current = (ComponentNode)this.getChildren().get(idx);
            // Ticks only children that overlap the visible band [scrollY, scrollY + height),
            // walking from the last child back. E.g. with scrollY 100 and height 200, a child at y
            // 250 with height 20 ticks (150 < 200 and 270 > 100), while one at y 320 is skipped
            // (220 is not below 200).
            final boolean canTick = current.getY() - this.scrollY < this.getHeight() && current.getY() + current.getHeight() > this.scrollY;
            if (canTick) {
                current.tick(delta);
            }
        }
    }
    @Override
    public void paintChildren(final PaintCanvas g, final int offX, final int offY) {
        try {
            // Clips to the container's own screen rectangle first, so children cannot draw outside
            // it. paintSelf and paintOverlay then draw beneath the children.
            g.setRegion(this.getX() + offX, this.getY() + offY, this.getWidth(), this.getHeight());
            this.paintSelf(g, offX, offY, this.isSelected());
            this.paintOverlay(g, offX, offY);
            for (int idx = 0; idx < this.getChildren().size(); ++idx) {
                final ComponentNode current = (ComponentNode)this.getChildren().get(idx);
                // A child's screen position is the container origin plus the offset, plus the
                // child's x and y, minus the scroll. Children entirely outside the current clip
                // are not painted.
                final int xx = this.getX() + offX + current.getX() - this.scrollX;
                final int yy = this.getY() + offY - this.scrollY + current.getY();
                final int w = current.getWidth();
                final int h = current.getHeight();
                final boolean shouldPaint = yy < g.clipBottom && xx < g.clipRight && yy + h > g.clipTop && xx + w > g.clipLeft;
                if (shouldPaint) {
                    if (!current.isHidden()) {
                        // save and restore bracket each child, so canvas state a child changes is
                        // restored before the next sibling. A child's exception is reported under
                        // code 53 without stopping the rest.
                        g.save();
                        try {
                            // The child receives this container's scrolled origin and places
                            // itself from there, as this method does with getX() and getY().
                            current.paintChildren(g, this.getX() + offX - this.scrollX, this.getY() + offY - this.scrollY);
                        } catch (final Exception e) {
                            this.getScreen().windowManager.errorReporter.reportError((short)53, null, e);
                        } finally {
                            g.restore();
                        }
                    }
                }
            }
        } catch (final OutOfMemoryError e2) {
            this.getScreen().windowManager.errorReporter.reportError((short)272, null, e2);
        } catch (final Exception e3) {
            this.getScreen().windowManager.errorReporter.reportError((short)54, null, e3);
        }
    }
    /**
     * Draws the container's own surface under its children, at its position shifted by offX and
     * offY; a plain container has none.
     */
    public void paintSelf(final PaintCanvas g, final int offX, final int offY, final boolean selected) {
    }
    /**
     * Draws what lies over the container's own surface and under its children; a plain container
     * has nothing there.
     */
    public void paintOverlay(final PaintCanvas g, final int offX, final int offY) {
    }
    @Override
    public void collectAnimated(final ArrayList animatable, final IntArrayList area, final boolean visible) {
        // Gathers animated items from every child in getChildren order, with no visibility
        // culling.
        int idx = 0;
        for (int count = this.getChildren().size(); idx < count; ++idx) {
            ((ComponentNode)this.getChildren().get(idx)).collectAnimated(animatable, area, visible);
        }
    }
    @Override
	public final void setEnabledRecursive(final boolean enable) {
        // Also passes the state to the focused child, unless that child isScalable().
        super.setEnabledRecursive(enable);
        if (this.getCurrentFocusedComponent() != null) {
            if (!this.getCurrentFocusedComponent().isScalable()) {
                ((ComponentNode)this.getCurrentFocusedComponent()).setEnabledRecursive(enable);
            }
        }
    }
    @Override
    public boolean handleKey(final int keyCode) {
        // Keys go to the focused child first. If it does not consume the key, the first direct
        // BaseComponent whose nonzero activate key equals keyCode and which has a nonzero action
        // id fires that action, and its result is returned.
        boolean retVal = false;
        if (this.getCurrentFocusedComponent() != null) {
            retVal = ((ComponentNode)this.getCurrentFocusedComponent()).handleKey(keyCode);
        }
        if (!retVal) {
            for (int size = this.getNodes().size(), i = 0; i < size; ++i) {
                final ViewNode node = (ViewNode)this.getNodes().get(i);
                if (node instanceof BaseComponent) {
                    final BaseComponent baseComponent = (BaseComponent)node;
                    final short keyB = baseComponent.getActivateKey();
                    final short cmd = baseComponent.getActionId();
                    if (keyB != 0 && keyB == keyCode && cmd != 0) {
                        return this.fireEvent(cmd, null);
                    }
                }
            }
            return false;
        }
        return retVal;
    }
    @Override
    public boolean handleInput(int gctId, final PropertyReadable view) {
        // Input goes only to the focused child; with no focused child it is not consumed.
        if (this.getCurrentFocusedComponent() != null) {
            return ((ComponentNode)this.getCurrentFocusedComponent()).handleInput(gctId, view);
        }
        return false;
    }
    @Override
    public boolean handleMessage(int cmdCode, final byte[] content, final ViewNode source) {
        // Dispatch order is the focused child, then the base class, then the command codes below;
        // the first one that handles the message wins.
        boolean retVal = false;
        if (this.getCurrentFocusedComponent() != null) {
            retVal = ((ComponentNode)this.getCurrentFocusedComponent()).handleMessage(cmdCode, content, source);
        }
        if (!retVal) {
            retVal = super.handleMessage(cmdCode, content, source);
        }
        if (!retVal) {
            final MScreen screen = this.getScreen();
            switch (cmdCode) {
                // Pages down by one page. The payload's first byte is read as the stagger flag,
                // the page is scrollSize + 32768, and wrap is off, so pageDown caps the move at
                // one page. E.g. scrollSize -32468 gives a page of 300.
                case 20: {
                    DataReader dataInputa = new ByteBufferWriter(content);
                    final boolean skipFlagChildren = dataInputa.readBool();
                    final int total = this.scrollSize - -32768;
                    return this.pageDown(total, skipFlagChildren, false);
                }
                // Pages up, with the same payload and page size as code 20.
                case 21: {
                    DataReader dataInputaa = new ByteBufferWriter(content);
                    final boolean skipFlagChildren = dataInputaa.readBool();
                    final int total = this.scrollSize - -32768;
                    return this.pageUp(total, skipFlagChildren, false);
                }
                // Payload is a flags byte and a short node id, then a string when bit 1 is set and
                // a long when bit 2 is set, in that order. The text goes only to a BaseComponent,
                // while the value goes to any node found. With bit 2 set, the result is true even
                // when the id matches nothing.
                case 22: {
                    final DataReader valueBuffer = new ByteBufferWriter(content);
                    final byte flags = valueBuffer.readRawByte();
                    final short nodeId = valueBuffer.readRawShort();
                    if ((flags & 1) == 1) {
                        final String text = valueBuffer.readString();
                        final ViewNode textNode = this.withGravity(nodeId);
                        if (textNode instanceof BaseComponent) {
                            ((BaseComponent)textNode).setText(text);
                            textNode.invalidate();
                            retVal = true;
                        } else {
                            retVal = false;
                        }
                    } else {
                        retVal = false;
                    }
                    if ((flags & 2) == 2) {
                        final long value = valueBuffer.readRawLong();
                        final ViewNode valueNode = this.withGravity(nodeId);
                        if (valueNode != null) {
                            valueNode.setValue(value);
                            valueNode.invalidate();
                        }
                        return true;
                    }
                    return retVal;
                }
                // Moves focus to the next node without animation or wrap. If nothing moves and
                // this is the root container, it falls back to paging down without stagger.
                case 23: {
                    retVal = this.focusNext(false, false);
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(20, ScrollContainer.FALSE_BYTE, null);
                    }
                    return retVal;
                }
                // Mirrors code 23: moves focus to the previous node, and the root falls back to
                // paging up.
                case 24: {
                    retVal = this.focusPrevious(false, false);
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(21, ScrollContainer.FALSE_BYTE, null);
                    }
                    return retVal;
                }
                // Codes 8 and 9 chain: first scroll to the next or previous focusable; if that
                // fails, the root tries 10 or 11, a wrapping staggered focus move, and then 20 or
                // 21 with stagger on. Nested containers return false instead of falling back.
                case 8: {
                    retVal = this.scrollToNext();
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(10, ScrollContainer.TRUE_BYTE, null);
                    }
                    return retVal;
                }
                case 9: {
                    retVal = this.scrollToPrevious();
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(11, ScrollContainer.TRUE_BYTE, null);
                    }
                    return retVal;
                }
                // A wrapping, staggered focus move; the root falls back to a staggered page down.
                case 10: {
                    retVal = this.focusNext(true, true);
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(20, ScrollContainer.TRUE_BYTE, null);
                    }
                    return retVal;
                }
                case 11: {
                    retVal = this.focusPrevious(true, true);
                    if (!retVal && this.getOwnerNode() == null) {
                        return this.handleMessage(21, ScrollContainer.TRUE_BYTE, null);
                    }
                    return retVal;
                }
                // Payload is a short node id followed by a flags byte whose bit 0x2 sets the
                // node's required state. Gives false when no node has the id.
                case 74: {
                    final DataReader writer = new ByteBufferWriter(content);
                    short gravity = writer.readRawShort();
                    final boolean required = (writer.readRawByte() & 0x2) != 0x0;
                    final ViewNode node = this.withGravity(gravity);
                    if (node != null) {
                        node.setRequired(required);
                        node.invalidate();
                        return true;
                    }
                    return false;
                }
                // Payload is a byte passed on as bitmaskAll, then a flags byte (0x2 save, 0x4
                // force reload, 0x8 cache, 0x10 recycle key, 0x20 attach image data), then a
                // string only when 0x20 is set. The image is found through the id drawn at the
                // last touch point.
                case 67: {
                    final DataReader bufferOrg = new ByteBufferWriter(content);
                    final byte bitmaskAll = bufferOrg.readRawByte();
                    final byte commandFlag = bufferOrg.readRawByte();
                    final boolean isSave = (commandFlag & 0x2) != 0x0;
                    final boolean forceReload = (commandFlag & 0x4) != 0x0;
                    final boolean cache = (commandFlag & 0x8) != 0x0;
                    final boolean recycleKey = (commandFlag & 0x10) != 0x0;
                    final boolean attachImageData = (commandFlag & 0x20) != 0x0;
                    final String dispatcher;
                    if (attachImageData) {
                        dispatcher = bufferOrg.readString();
                    }
                    else {
                        dispatcher = null;
                    }
                    final WindowManager wm = screen.windowManager;
                    final int x = wm.touchX;
                    final int y = wm.touchY;
                    long id = 0L;
                    // A container source resolves the id among its own children; otherwise this
                    // container does. Both use the raw touch coordinates.
                    if (source instanceof ScrollContainer) {
                        id = ((ScrollContainer)source).getIdAt(x, y);
                    } else {
                        id = this.getIdAt(x, y);
                    }
                    // No id at the touch point, or no stored image for it, returns retVal, which
                    // is false at this point.
                    if (id == 0L) {
                        return retVal;
                    }
                    final ImageRecord imageRecord = screen.windowManager.fetchHost.getImage(id, false);
                    if (imageRecord == null) {
                        return retVal;
                    }
                    final MainActivityDelegate delegate = screen.windowManager.delegateHolder.getActivity().getController();
                    delegate.forceRedraw = forceReload;
                    final byte[] bytes = imageRecord.getData();
                    // The decoded bitmap is handed to the main thread. A failed decode skips the
                    // task, but the message still counts as handled.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        MainThreadExecutor.instance.post(new ImageDecodeTask(delegate, bitmap, imageRecord, id, bitmaskAll, isSave, x, y, recycleKey, dispatcher, attachImageData, new DecodeCallback(), cache));
                    }
                    return true;
                }
                // Payload is a run of 2-byte command ids, each fired in order with the same
                // source; a trailing odd byte is ignored. E.g. 4 bytes fire two commands.
                case 15: {
                    final DataReader bufferNew = new ByteBufferWriter(content);
                    while (bufferNew.remaining() >= 2) {
                        final short frameId = bufferNew.readRawShort();
                        this.fireEvent(frameId, source);
                    }
                    return true;
                }
                // Forwards an inner command to a descendant. Payload is a short node id, then the
                // command code as a variable-length number, then the buffer's toArray() contents
                // as that command's payload. A missing node is logged with its id, and the message
                // is not handled.
                case 26: {
                    final DataReader writeBuffer = new ByteBufferWriter(content);
                    final short nodeId = writeBuffer.readRawShort();
                    final ViewNode target = this.withGravity(nodeId);
                    if (target == null) {
                        screen.windowManager.errorReporter.logMessage((short)3, (short)121, String.valueOf(nodeId));
                        return retVal;
                    }
                    cmdCode = writeBuffer.readVarLength();
                    byte[] payload = writeBuffer.toArray();
                    return ((ComponentNode)target).handleMessage(cmdCode, payload, source);
                }
                // Any other code goes to the window manager's command router; a null payload
                // becomes an empty buffer, so the router gets a reader in both cases.
                default: {
                    return screen.windowManager.commandRouter.route(cmdCode, (content == null) ? new ByteBufferWriter(new byte[0]) : new ByteBufferWriter(content));
                }
            }
        }
        return retVal;
    }
    @Override
    public final void setImageArea(final ImageComponent imageArea) {
        super.setImageArea(imageArea);
        // Gives the image area this container as its parent; a null area is stored without that
        // link.
        if (imageArea != null) {
            imageArea.parent = this;
        }
    }
    public final int getContentHeight() {
        // With extra scroll allowed, the part of the container cut off by its owners' bottom edge
        // is added to the range. E.g. top 100, height 500 and bottom bound 450 give a slack of
        // 150, so a maxScrollY of 300 becomes 450. getBottomBound never exceeds top + height, so
        // the slack is not negative.
        if (this.extraScrollAllowed) {
            final int slack = this.getScrollX() + this.getHeight() - this.getBottomBound();
            return Math.max(this.maxScrollY, this.maxScrollY + slack);
        }
        return this.maxScrollY;
    }
    /**
     * Screen x of this container's left edge: its x in the owner's content, placed by the owner.
     */
    private int getScreenX() {
        final ScrollContainer owner = this.getOwnerNode();
        return (owner == null) ? this.getX() : owner.getXOffset(this.getX());
    }
    /**
     * Screen x of the content x coordinate x, which the horizontal scroll shifts left. E.g. a
     * container at screen x 20 scrolled by 50 shows content x 60 at 30.
     */
    public final int getXOffset(final int x) {
        return this.getScreenX() - this.scrollX + x;
    }
    /**
     * Screen y of the content y coordinate y; getScrollX() is the container's own top on screen.
     */
    public final int getYOffset(final int y) {
        return this.getScrollX() - this.scrollY + y;
    }
    /**
     * Left edge on screen of the part that this container and its owners leave visible.
     */
    public final int getLeftBound() {
        final ScrollContainer owner = this.getOwnerNode();
        final int left = this.getScreenX();
        return (owner == null) ? left : Math.max(left, owner.getLeftBound());
    }
    /**
     * Right edge on screen (exclusive) of the part that this container and its owners leave
     * visible.
     */
    public final int getRightBound() {
        final ScrollContainer owner = this.getOwnerNode();
        final int right = this.getScreenX() + this.getWidth();
        return (owner == null) ? right : Math.min(right, owner.getRightBound());
    }
    /**
     * Top edge on screen of the part that this container and its owners leave visible.
     */
    public final int getTopBound() {
        final ScrollContainer owner = this.getOwnerNode();
        final int top = this.getScrollX();
        return (owner == null) ? top : Math.max(top, owner.getTopBound());
    }
    /**
     * Bottom edge on screen (exclusive) of the part that this container and its owners leave
     * visible.
     */
    public final int getBottomBound() {
        final ScrollContainer owner = this.getOwnerNode();
        final int bottom = this.getScrollX() + this.getHeight();
        return (owner == null) ? bottom : Math.min(bottom, owner.getBottomBound());
    }
    /**
     * Returns the draw id of the first visible child under (x, y), walking getNodes() in the same
     * plain or reversed order as the hit tests. x and y are compared with child positions as
     * given, without this container's position or scroll. Falls back to the container's own value,
     * where 0 means nothing.
     */
    public final long getIdAt(int x, int y) {
        final boolean reversedLayout = this.isReversed2();
        for (int idx = 0; idx < this.getNodes().size(); ++idx) {
            final int currentIdx = reversedLayout ? (this.getNodes().size() - 1 - idx) : idx;
            final ViewNode current = (ViewNode)this.getNodes().get(currentIdx);
            if (x >= current.getX() && y >= current.getY() && x < current.getX() + current.getWidth() && y < current.getY() + current.getHeight()) {
                if (!current.isHidden()) {
                    long id = current.getLastDrawTime();
                    if (id != 0L) {
                        return id;
                    }
                }
            }
        }
        return super.getLastDrawTime();
    }
    /**
     * Follows focused containers downward and returns the deepest focused node; a container with
     * no focus returns itself.
     */
    public final ViewNode getTopmost() {
        if (this.getCurrentFocusedComponent() instanceof ScrollContainer) {
            return ((ScrollContainer)this.getCurrentFocusedComponent()).getTopmost();
        }
        if (this.getCurrentFocusedComponent() == null) {
            return this;
        }
        return this.getCurrentFocusedComponent();
    }
    /**
     * Returns the cached primary focus child, or searches for one with focusState 1 and caches it.
     * The stack pops the last pushed item first, so the search is depth-first from the end of the
     * list: with children [A, B, C], C is tried first, and if C is a container, its children are
     * tried before B. Returns null when no node qualifies.
     */
    public final ViewNode findFirstSelectable() {
        ViewNode node = this.getPrimaryFocusChild();
        if (node == null && this.getChildren() != null) {
            final Stack q = new Stack();
            q.addAll(this.getChildren());
            while (!q.isEmpty()) {
                final ComponentNode pop = (ComponentNode)q.pop();
                if (1 == pop.focusState) {
                    node = pop;
                    this.setPrimaryFocusChild(node);
                    break;
                }
                if (pop instanceof ScrollContainer && pop.getChildren() != null) {
                    q.addAll(pop.getChildren());
                }
            }
        }
        return node;
    }
    /**
     * Returns the deepest visible child under (x, y), trying the last child first whatever the
     * reversed config. A hit container answers for the point, so a container with no child there
     * returns itself, and with no hit child at all this container is returned.
     */
    public final ViewNode findLeafAt(final int x, final int y) {
        final int _x = x - this.getX() + this.scrollX;
        final int _y = y - this.getY() + this.scrollY;
        for (int idx = this.getNodes().size() - 1; idx >= 0; --idx) {
            final ViewNode current = (ViewNode)this.getNodes().get(idx);
            if (_x >= current.getX() && _y >= current.getY() && _x < current.getX() + current.getWidth() && _y < current.getY() + current.getHeight()) {
                if (!current.isHidden()) {
                    if (current instanceof ScrollContainer) {
                        return ((ScrollContainer)current).findLeafAt(_x, _y);
                    }
                    return current;
                }
            }
        }
        return this;
    }
    /**
     * Reorders children for a drag. Within lca, the container found by findSingleVisibleLeaf, the
     * child that holds the clicked draggable moves to the slot of the last child that holds any
     * draggable. The new order is stored as a pending reorder, which getChildren shows until the
     * screen is ready. Returns lca, or null when the tree holds one draggable or the clicked child
     * has no screen.
     */
    public final ComponentNode dragComponent(final ComponentNode clickedChild) {
        final MScreen screen = clickedChild.getParentScreen();
        if (screen == null) {
            final MScreen s = this.getParentScreen();
            if (s == null) {
                throw new RuntimeException("no screen found for clicked component or container");
            }
            s.windowManager.errorReporter.logMessage((short)2, (short)629, "screen for clicked component is null");
            return null;
        }
        // getLayout() must give the clicked child's draggable, and that node must be among the
        // keys collected below.
        final ComponentNode clickedDraggable = clickedChild.getLayout();
        if (clickedDraggable == null) {
            throw new RuntimeException("clicked component has no draggable in owner chain");
        }
        final ComponentNode lca = (ComponentNode)findSingleVisibleLeaf(screen);
        if (lca == null) {
            throw new RuntimeException("lca cannot be null when draggable component passed");
        }
        final HashMap child2draggablenode = new HashMap();
        collectLeaves(lca, null, child2draggablenode);
        // With one draggable, findSingleVisibleLeaf returned that draggable itself, so there is
        // nothing to reorder.
        if (child2draggablenode.size() == 1) {
            if (child2draggablenode.keySet().iterator().next() != clickedDraggable) {
                throw new RuntimeException("for one draggable in the tree component should be exactly equal to this draggable");
            }
            return null;
        }
        final ArrayList reorderedComponents = new ArrayList();
        reorderedComponents.addAll(lca.getNodes());
        int lcaindex = -1;
        // There is no break here, so the last child of lca that leads to a draggable is kept.
        for (int i = 0; i < reorderedComponents.size(); ++i) {
            if (child2draggablenode.containsValue(reorderedComponents.get(i))) {
                lcaindex = i;
            }
        }
        if (lcaindex == -1) {
            throw new RuntimeException("no draggable component parent in lca children");
        }
        int clickedLCAindex = -1;
        for (int j = 0; j < reorderedComponents.size(); ++j) {
            if (child2draggablenode.get(clickedDraggable) == reorderedComponents.get(j)) {
                clickedLCAindex = j;
                break;
            }
        }
        if (clickedLCAindex == -1) {
            throw new RuntimeException("no clicked draggable component parent in lca children");
        }
        // E.g. with children [H, D1, D2, D3, F] and the click under D1, lcaindex is 3 and
        // clickedLCAindex is 1. Removing D1 gives [H, D2, D3, F], and inserting at 3 gives [H, D2,
        // D3, D1, F]. lcaindex is never below clickedLCAindex, so the insert index stays valid
        // after the removal.
        final ViewNode moved = (ViewNode)reorderedComponents.get(clickedLCAindex);
        reorderedComponents.remove(clickedLCAindex);
        reorderedComponents.add(lcaindex, moved);
        ((ScrollContainer)lca).setClientReorderedComponents(reorderedComponents);
        return lca;
    }
    /**
     * On a screen, clamps each direct child container; elsewhere, pulls a scroll above the top
     * (negative scrollY) back to 0. Only one level below the screen is visited, because the
     * non-screen branch does not recurse.
     */
    public void resetScroll() {
        if (this instanceof MScreen) {
            final MScreen screen = (MScreen)this;
            for (int i = 0; i < screen.getNodes().size(); ++i) {
                final ViewNode current = (ViewNode)screen.getNodes().get(i);
                if (current instanceof ScrollContainer) {
                    final ScrollContainer container = (ScrollContainer)current;
                    container.resetScroll();
                }
            }
            return;
        }
        if (this.scrollY < 0) {
            this.scrollY = 0;
        }
    }
    public final void clearChildren() {
        // Each child is reported removed at its current index before the list is emptied, so
        // listeners and draggables see consistent positions. Scroll bounds and focus references
        // are then reset for a fresh run of addChild.
        final List<ViewNode> items = getNodes();
        for (int idx = 0; idx < items.size(); ++idx) {
            onChildRemoved(idx, items.get(idx));
        }
        this.maxScrollY = this.getHeight();
        this.maxScrollX = this.getWidth();
        this.minScrollX = 0;
        this.firstFocusableComponent = null;
        this.lastFocusableComponent = null;
        this.currentFocusedComponent = null;
        items.clear();
    }
    /**
     * Stacks children top to bottom, reading each child's current y as its gap below the previous
     * child's bottom. E.g. children with y 0 and height 40, then y 10 and height 30, land at 0 and
     * 50. Heights come from getSize() while the screen is collapsed, and each child container lays
     * out its own children after it is placed.
     */
    public final void layoutVertical() {
        int nextTop = 0;
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final ComponentNode child = (ComponentNode)this.getChildren().get(idx);
            final int top = child.getY() + nextTop;
            child.resetY();
            child.positionY = top;
            final boolean collapsed = this.getParentScreen() != null && this.getParentScreen().collapsed;
            final int h = (collapsed ? child.getSize() : child.getHeight());
            nextTop = top + h;
            if (child instanceof ScrollContainer) {
                ((ScrollContainer)child).layoutVertical();
            }
        }
    }
    /**
     * Inverts layoutVertical when heights are unchanged, turning absolute tops back into gaps.
     * E.g. tops 0 and 90 with heights 40 and 30 become 0 and 50, which layoutVertical turns back
     * into 0 and 90.
     */
    public final void layoutVerticalReverse() {
        int nextTop = 0;
        for (int idx = 0; idx < this.getChildren().size(); ++idx) {
            final ComponentNode child = (ComponentNode)this.getChildren().get(idx);
            final int top = child.getY();
            child.resetY();
            child.positionY = top - nextTop;
            final boolean collapsed = this.getParentScreen() != null && this.getParentScreen().collapsed;
            final int h = (collapsed ? child.getSize() : child.getHeight());
            nextTop = top + h;
            if (child instanceof ScrollContainer) {
                ((ScrollContainer)child).layoutVerticalReverse();
            }
        }
    }
    /**
     * Nested containers are fixed first. Then, if scrollY lies past the content height, the
     * container scrolls back up by the excess with stagger. E.g. scrollY 500 with content height
     * 420 scrolls up by 80; with no excess, nothing moves.
     */
    public final void updateScrollBounds() {
        for (int i = 0; i < this.getNodes().size(); ++i) {
            final ViewNode node = (ViewNode)this.getNodes().get(i);
            if (node instanceof ScrollContainer) {
                ((ScrollContainer)node).updateScrollBounds();
            }
        }
        scrollUpAmount(this.scrollY - this.getContentHeight(), true, false);
    }
    /**
     * Children with canScroll() go into draggables. Every listener group bound to this container
     * gets an INSERT change at index, together with the group's current node count.
     */
    public final void onChildAdded(final int index, final ViewNode child) {
        if (child.canScroll()) {
            final ComponentNode drawable = (ComponentNode)child;
            if (this.draggables == null) {
                this.draggables = new ArrayList<ComponentNode>();
            }
            this.draggables.add(drawable);
        }
        final List listeners = getListeners();
        for (int idx = 0, count = listeners.size(); idx < count; ++idx) {
            final ListenerGroup listener = (ListenerGroup)listeners.get(idx);
            ListenerGroup.addChange(listener, listener.nodes.size(), child, ChangeKind.INSERT, index);
        }
    }
    /**
     * Mirrors onChildAdded: records a REMOVE change and drops the child from draggables.
     */
    public final void onChildRemoved(final int index, final ViewNode child) {
        if (child.canScroll()) {
            final ComponentNode drawable = (ComponentNode)child;
            if (this.draggables != null) {
                this.draggables.remove(drawable);
            }
        }
        final List listeners = getListeners();
        for (int idx = 0, count = listeners.size(); idx < count; ++idx) {
            final ListenerGroup listener = (ListenerGroup)listeners.get(idx);
            ListenerGroup.addChange(listener, listener.nodes.size(), child, ChangeKind.REMOVE, index);
        }
    }
    /**
     * Records RELOCATE when relocate is set, and UPDATE otherwise, for each bound listener group.
     */
    public final void onChildChanged(final int index, final ViewNode child, final boolean relocate) {
        final List listeners = getListeners();
        for (int idx = 0, count = listeners.size(); idx < count; ++idx) {
            final ListenerGroup listener = (ListenerGroup)listeners.get(idx);
            ListenerGroup.addChange(listener, listener.nodes.size(), child, relocate ? ChangeKind.RELOCATE : ChangeKind.UPDATE, index);
        }
    }
    /**
     * Owners are told first, so each ancestor focuses the container on the path before this
     * container focuses node; a collapsed container does not pass the change up. A non-focusable
     * node leaves this container's focus unchanged.
     */
    public final void onFocusChange(final ViewNode node) {
        if (!this.isCollapsed() && this.getOwnerNode() != null) {
            this.getOwnerNode().onFocusChange(this);
        }
        if (node.isFocusable()) {
            this.setFocused(node);
        }
    }
    /**
     * A programmatic scroll also marks ref as the initially visible child. A paused group only
     * stores the target index, which is -1 when ref is not a child. A running group skips -1 and
     * otherwise posts message 10 with ref's adapter position through its binding. Must run on the
     * main thread.
     */
    public final void notifyChildChanged(final ViewNode ref, final boolean programmaticScroll) {
        if (programmaticScroll) {
            this.setInitiallyVisibleComponent(ref);
        }
        final int index = this.getNodes().indexOf(ref);
        final List listeners = getListeners();
        for (int idx = 0, count = listeners.size(); idx < count; ++idx) {
            final ListenerGroup listener = (ListenerGroup)listeners.get(idx);
            ThreadChecker.assertMainThread();
            if (listener.paused) {
                listener.scrollTarget = index;
            }
            else {
                if (index < 0) {
                    continue;
                }
                final int position = ItemBinding.toAdapterPosition(listener.binding, index);
                ThreadChecker.assertMainThread();
                listener.binding.controller.binderController.sendMessage(10, position, 0, null);
            }
        }
    }
    /**
     * Grows the scroll ranges to cover the child: maxScrollY to its bottom overflow, minScrollX
     * down to its left edge when that is lower, and maxScrollX to its right overflow. E.g. with
     * height 400, a child at y 350 with height 120 raises maxScrollY to 70 if it was lower. The
     * first focusable child becomes both first and focused; each later one becomes last.
     */
    public void addChild(final ComponentNode child) {
        final int bottom = child.getY() + child.getHeight() - this.getHeight();
        if (bottom > this.maxScrollY) {
            this.maxScrollY = bottom;
        }
        final int left = child.getX();
        if (left < this.minScrollX) {
            this.minScrollX = left;
        }
        final int right = child.getX() + child.getWidth() - this.getWidth();
        if (right > this.maxScrollX) {
            this.maxScrollX = right;
        }
        if (child.isFocusable()) {
            if (this.firstFocusableComponent == null) {
                this.firstFocusableComponent = child;
                this.currentFocusedComponent = child;
            }
            this.lastFocusableComponent = child;
        }
        child.parent = this;
        // The index reported to listeners is the child's position after the append.
        final int idx = this.getNodes().size();
        this.getNodes().add(child);
        this.onChildAdded(idx, child);
    }
    /**
     * The value is stored through setHScrollInitialId, and onDetach resets it to 0.
     */
    public final void setPadding(final short padding) {
        super.setHScrollInitialId(padding);
    }
    /**
     * True when the container has no vertical scroll range (content height 0) and, if nested, its
     * owner is also at top. focusNext and focusPrevious wrap only when this holds, and
     * scrollToNext and scrollToPrevious need it to wrap past the last or first focusable.
     */
    public final boolean isAtTop() {
        if (this.getOwnerNode() == null) {
            if (this.getContentHeight() == 0) {
                return true;
            }
        }
        else if (this.getContentHeight() == 0 && this.getOwnerNode().isAtTop()) {
            return true;
        }
        return false;
    }
    /**
     * Moves focus to the previous focusable and scrolls it into view. The owner is tried first
     * when this container has at most one focusable, no focus, or focus on its first focusable.
     * Otherwise, focus on the first focusable wraps to the last only when isAtTop(). From any
     * other node it takes the previous focusable in list order, and gives false if that one lies
     * wholly above the visible area.
     */
    public final boolean scrollToPrevious() {
        if ((this.lastFocusableComponent == this.firstFocusableComponent || this.getCurrentFocusedComponent() == null || this.getCurrentFocusedComponent().equals(this.firstFocusableComponent))
                && this.getOwnerNode() != null && this.getOwnerNode().scrollToPrevious()) {
            return true;
        }
        ViewNode node = null;
        if (this.lastFocusableComponent != this.firstFocusableComponent) {
            if (!this.getCurrentFocusedComponent().equals(this.firstFocusableComponent) || this.isAtTop()) {
                if (this.getCurrentFocusedComponent().equals(this.firstFocusableComponent)) {
                    node = this.lastFocusableComponent;
                }
                else {
                    node = this.findPrevVisible(this.getCurrentFocusedComponent());
                    if (node == null || node.getY() + node.getHeight() - this.scrollY < 0) {
                        return false;
                    }
                }
            }
        }
        boolean scrolled = false;
        boolean setFocus = false;
        boolean scrolledHorizontally = false;
        if (node != null) {
            scrolled = this.scrollToChildIn(node, this.findPrevVisible(node), true);
            final ScrollContainer parent = this.getOwnerNode();
            final ScrollContainer parentScreen = (parent != null) ? parent : this.getScreen();
            // Centers horizontally against the owner, or against the screen at the root: when the
            // node's screen x is left of (width - nodeWidth) / 2, the container scrolls left by
            // the difference. E.g. owner width 400, node width 100 and node at screen x 90 give a
            // center of 150, so it scrolls by 60.
            final int centered = (parentScreen.getWidth() >> 1) - (node.getWidth() >> 1);
            final int xOffset = this.getXOffset(node.getX());
            if (xOffset < centered) {
                scrolledHorizontally = this.scrollUpBy(centered - xOffset);
            }
            if (!this.getCurrentFocusedComponent().equals(node)) {
                this.setFocused(node);
                setFocus = true;
            }
        }
        // Reports true when it scrolled in either direction or moved focus.
        if (!scrolled && !setFocus && !scrolledHorizontally) {
            return false;
        }
        return true;
    }
    /**
     * Mirrors scrollToPrevious: focus on the last focusable wraps to the first only when
     * isAtTop(), a next focusable whose top lies below the visible area gives false, and
     * horizontal centering scrolls right when the node sits right of center.
     */
    public final boolean scrollToNext() {
        if ((this.lastFocusableComponent == this.firstFocusableComponent || this.getCurrentFocusedComponent() == null || this.getCurrentFocusedComponent().equals(this.lastFocusableComponent))
                && this.getOwnerNode() != null && this.getOwnerNode().scrollToNext()) {
            return true;
        }
        ViewNode node = null;
        if (this.lastFocusableComponent != this.firstFocusableComponent) {
            if (!this.getCurrentFocusedComponent().equals(this.lastFocusableComponent) || this.isAtTop()) {
                if (this.getCurrentFocusedComponent().equals(this.lastFocusableComponent)) {
                    node = this.firstFocusableComponent;
                }
                else {
                    node = this.findNextVisible(this.getCurrentFocusedComponent());
                    if (node == null || node.getY() - this.scrollY > 0 + this.getHeight()) {
                        return false;
                    }
                }
            }
        }
        boolean scrolled = false;
        boolean setFocus = false;
        boolean scrolledHorizontally = false;
        if (node != null) {
            scrolled = this.scrollToChild(node, this.findNextVisible(node), 0, true);
            final ScrollContainer parent = this.getOwnerNode();
            final ScrollContainer parentScreen = (parent != null) ? parent : this.getScreen();
            final int centered = (parentScreen.getWidth() >> 1) - (node.getWidth() >> 1);
            final int xOffset = this.getXOffset(node.getX());
            if (xOffset > centered) {
                scrolledHorizontally = this.scrollDownBy(xOffset - centered);
            }
            if (!this.getCurrentFocusedComponent().equals(node)) {
                this.setFocused(node);
                setFocus = true;
            }
        }
        if (!scrolled && !setFocus && !scrolledHorizontally) {
            return false;
        }
        return true;
    }
    /**
     * True when any direct child reports a nonzero getPaddingBottom().
     */
    public final boolean hasFlaggedChild() {
        if (this.getNodes() != null) {
            for (final ViewNode node : (ArrayList<ViewNode>)this.getNodes()) {
                if (node.getPaddingBottom() != 0) {
                    return true;
                }
            }
        }
        return false;
    }
    public final boolean isOnScreen() {
        return (this.isFocusable() && this.maxScrollY > 0) || this.adjustOnSoftKeyboardShown || this.getHorizontallyScrollable();
    }
    /**
     * True only when the window manager's config integer 696 passes IntegerDefaults.isOne. A
     * missing screen, window manager or config gives false.
     */
    public final boolean isReversed2() {
        boolean retVal = false;
        final MScreen screen = this.getParentScreen();
        final PropertyReadable session = (screen != null && screen.windowManager != null) ? screen.windowManager.config : null;
        if (session != null) {
            retVal = IntegerDefaults.isOne(session.getInteger(696));
        }
        return retVal;
    }
    /**
     * Ends a pull past the top. With pull-to-refresh allowed and scrollY negative: a pull farther
     * than pullToRefreshSize settles at -pullToRefreshSize in one move and fires the refresh
     * action; a shorter pull springs back to 0 in steps. E.g. with size 80, scrollY -120 moves 40
     * to -80 and fires, while -50 moves 50 to 0. Returns true whenever pull-to-refresh is allowed;
     * otherwise the owner decides, and the root gives false.
     */
    public final boolean scrollUp() {
        if (this.getPullToRefreshAllowed()) {
            if (this.scrollY < 0) {
                final int pullDiff = -this.scrollY;
                if (pullDiff > this.pullToRefreshSize) {
                    final int offsetY = pullDiff - this.pullToRefreshSize;
                    this.scrollTo(offsetY, -this.pullToRefreshSize, false);
                    this.fireEvent(this.getPullToRefreshAction(), null);
                }
                else {
                    this.scrollTo(pullDiff, 0, true);
                }
            }
            return true;
        }
        if (this.getOwnerNode() == null) {
            return false;
        }
        return this.getOwnerNode().scrollUp();
    }
    // Shifts the on-screen pixels and repaints only the newly exposed strip.
    public final boolean scrollUpBy(final int offset) {
        // Moves the horizontal scroll left, stopping at minScrollX; d is the distance actually
        // moved. E.g. scrollX 100, minScrollX 0 and offset 150 give scrollX 0 and d 100. With no
        // horizontal scrolling or nothing to move, the request passes to the owner, and the root
        // then gives false. An offset of 0 or less does nothing and gives true.
        if (offset > 0) {
            boolean scrolled = false;
            if (this.getHorizontallyScrollable()) {
                final int oldScrollX = this.scrollX;
                this.scrollX = Math.max(oldScrollX - offset, this.minScrollX);
                final int d = oldScrollX - this.scrollX;
                if (d > 0) {
                    // The reuse rectangle is the container's visible part on screen: its box cut
                    // by the bounds of its owners.
                    final int reuseX = Math.max(this.getXOffset(this.scrollX), this.getLeftBound());
                    final int reuseY = Math.max(this.getYOffset(this.scrollY), this.getTopBound());
                    final int reuseEndY = Math.min(this.getYOffset(this.scrollY + this.getHeight()), this.getBottomBound());
                    final int reuseHeight = reuseEndY - reuseY;
                    final MScreen screen = this.getScreen();
                    final WindowManager windowManager = screen.windowManager;
                    final int a = reuseX + this.getWidth();
                    final int b = this.getRightBound();
                    final int reuseWidth = Math.min(a, b) - reuseX;
                    // When the shift is narrower than the visible width, each row's kept pixels
                    // move right by d, from the bottom row up, so only a strip d wide at the left
                    // needs painting. System.arraycopy handles the overlap within a row.
                    if (d < reuseWidth) {
                        final PaintCanvas src = windowManager.paintCanvas;
                        int srcOffset = (reuseY + reuseHeight - 1) * src.stride + reuseX;
                        int destOffset = srcOffset + d;
                        int count = reuseHeight;
                        while (--count >= 0) {
                            final int[] values = src.pixels.values;
                            System.arraycopy(values, srcOffset, values, destOffset, reuseWidth - d);
                            srcOffset -= src.stride;
                            destOffset -= src.stride;
                        }
                    }
                    // Repaints the exposed strip by painting the whole screen clipped to it, then
                    // pushes the frame to the display.
                    final PaintCanvas src = windowManager.paintCanvas;
                    src.reset();
                    src.setRegion(reuseX, reuseY, d, reuseHeight);
                    screen.paintChildren(src, 0, 0);
                    WindowManager.refreshDisplay(windowManager);
                    scrolled = true;
                }
            }
            if (!scrolled) {
                if (this.getOwnerNode() == null) {
                    return false;
                }
                return this.getOwnerNode().scrollUpBy(offset);
            }
        }
        return true;
    }
    /**
     * Mirrors scrollUpBy: scrolls right up to maxScrollX, moves the kept pixels left by d, and
     * repaints the strip d wide at the right edge of the reuse rectangle.
     */
    public final boolean scrollDownBy(final int offset) {
        if (offset > 0) {
            boolean scrolled = false;
            if (this.getHorizontallyScrollable()) {
                final int oldScrollX = this.scrollX;
                this.scrollX = Math.min(oldScrollX + offset, this.maxScrollX);
                final int d = this.scrollX - oldScrollX;
                if (d > 0) {
                    final int reuseX = Math.max(this.getXOffset(this.scrollX), this.getLeftBound());
                    final int reuseY = Math.max(this.getYOffset(this.scrollY), this.getTopBound());
                    final int reuseEndY = Math.min(this.getYOffset(this.scrollY + this.getHeight()), this.getBottomBound());
                    final int reuseHeight = reuseEndY - reuseY;
                    final MScreen screen = this.getScreen();
                    final WindowManager windowManager = screen.windowManager;
                    final int a = reuseX + this.getWidth();
                    final int b = this.getRightBound();
                    final int reuseWidth = Math.min(a, b) - reuseX;
                    if (d < reuseWidth) {
                        final PaintCanvas src = windowManager.paintCanvas;
                        int destOffset = reuseX + (reuseY + reuseHeight - 1) * src.stride;
                        int srcOffset = destOffset + d;
                        int count = reuseHeight;
                        while (--count >= 0) {
                            final int[] values = src.pixels.values;
                            System.arraycopy(values, srcOffset, values, destOffset, reuseWidth - d);
                            srcOffset -= src.stride;
                            destOffset -= src.stride;
                        }
                    }
                    final PaintCanvas src = windowManager.paintCanvas;
                    src.reset();
                    src.setRegion(reuseX + reuseWidth - d, reuseY, d, reuseHeight);
                    screen.paintChildren(src, 0, 0);
                    WindowManager.refreshDisplay(windowManager);
                    scrolled = true;
                }
            }
            if (!scrolled) {
                if (this.getOwnerNode() == null) {
                    return false;
                }
                return this.getOwnerNode().scrollDownBy(offset);
            }
        }
        return true;
    }
    /**
     * Scrolls the content up by offset to scrollDestY; pageDown and scrollUp pass scrollDestY =
     * scrollY + offset. The bottom offset rows of the visible area are newly exposed. scrollY is
     * set even while the window manager is busy, in which case nothing is painted. An offset of 0
     * or less changes nothing and gives false.
     */
    public final boolean scrollTo(final int offset, final int scrollDestY, final boolean stagger) {
        if (offset > 0) {
            final int reuseX = this.getXOffset(0);
            final int[] xList = stagger ? this.splitIntoSteps(offset) : null;
            this.scrollY = scrollDestY;
            final int reuseY = Math.max(this.getYOffset(scrollDestY), this.getTopBound());
            final MScreen screen = this.getScreen();
            final WindowManager windowManager = screen.windowManager;
            final short reuseWidth = this.getWidth();
            final int a = reuseY + this.getHeight();
            final int b = this.getBottomBound();
            final int reuseHeight = Math.min(a, b) - reuseY;
            if (!windowManager.isBusy()) {
                if (xList == null) {
                    // Without steps, fillTop is given the rows kept below the first offset rows
                    // and the distance, and then only the bottom strip, offset rows high, is
                    // repainted.
                    windowManager.paintCanvas.fillTop(reuseX, reuseY + offset, reuseWidth, reuseHeight - offset, offset);
                    final PaintCanvas dest = windowManager.paintCanvas;
                    dest.reset();
                    dest.setRegion(reuseX, reuseY + reuseHeight - offset, reuseWidth, offset);
                    screen.paintChildren(dest, 0, 0);
                    WindowManager.refreshDisplay(windowManager);
                }
                else {
                    // Render the exposed area off-screen once, with the window canvas's drawing
                    // state and color table, then reveal it step by step.
                    windowManager.fetchHost.trimMemory(reuseWidth * offset * 4 + 15000);
                    final BaseState state = windowManager.paintCanvas.state;
                    final ErrorReporter2 errorReporter = windowManager.errorReporter;
                    final DualLookupTable lookupTable = windowManager.paintCanvas.lookupTable;
                    final PaintCanvas tempCanvas = windowManager.isBusy() ? null : new PaintCanvas(reuseWidth, offset, state, errorReporter, lookupTable, new ImageSource(reuseWidth, offset));
                    // The screen is painted shifted so the strip's top row lands on row 0 of the
                    // off-screen canvas.
                    screen.paintChildren(tempCanvas, -reuseX, -reuseY - reuseHeight + offset);
                    int srcOffset = 0;
                    // Each step reveals the next xList[idx] rows of the rendered strip at the
                    // bottom, with srcOffset walking forward through the buffer. E.g. offset 10
                    // split into [2, 4, 4] reveals rows 0 to 1, then 2 to 5, then 6 to 9.
                    for (int idx = 0; idx < xList.length; ++idx) {
                        final int off = xList[idx];
                        windowManager.paintCanvas.fillTop(reuseX, reuseY + off, reuseWidth, reuseHeight - off, off);
                        final PaintCanvas dest2 = windowManager.paintCanvas;
                        dest2.reset();
                        dest2.copyRegion(reuseX, reuseY + reuseHeight - off, tempCanvas.pixels.values, srcOffset, reuseWidth, off, false);
                        srcOffset += reuseWidth * off;
                        WindowManager.refreshDisplay(windowManager);
                    }
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Scales the distance, caps it at one page (scrollSize + 32768) unless wrap is set, and stops
     * at the content height. E.g. scrollY 200, offset 300, page 250 and content height 400 give a
     * limit of 250 and a destination of min(450, 400) = 400, so scrollTo moves 200. At the end
     * already, the move is 0 and the result false.
     */
    public final boolean pageDown(final int offset, final boolean stagger, final boolean wrap) {
        final int rowDelta = this.scaleToScreen(offset);
        final int currentScroll = this.scrollY;
        final int limited = wrap ? rowDelta : Math.min(rowDelta, this.scrollSize - -32768);
        final int destinationY = Math.min(currentScroll + limited, getContentHeight());
        final int deltaRows = destinationY - this.scrollY;
        return this.scrollTo(deltaRows, destinationY, stagger);
    }
    /**
     * Scales the distance, caps it at the larger of one page and any overscroll past maxScrollY,
     * and stops at 0, or at three pull-to-refresh heights above the top when pull-to-refresh and
     * wrap are both set. E.g. scrollY 300, page 250, maxScrollY 400 and offset 500 give a cap of
     * 250, a destination of 50 and a move of 250. No move gives false.
     */
    public final boolean pageUp(final int offset, final boolean stagger, final boolean wrap) {
        final int itemHeight = this.scaleToScreen(offset);
        final int baseBound = this.scrollSize - -32768;
        final int baseSlack = Math.max(baseBound, this.scrollY - this.maxScrollY);
        final int sliceAmount = Math.min(itemHeight, baseSlack);
        int yDest = this.scrollY - sliceAmount;
        final int negativeSlackLimit = (this.getPullToRefreshAllowed() && wrap) ? (-this.pullToRefreshSize * 3) : 0;
        yDest = Math.max(yDest, negativeSlackLimit);
        final int deltaRows = this.scrollY - yDest;
        if (deltaRows <= 0) {
            return false;
        }
        final int[] xList = stagger ? this.splitIntoSteps(deltaRows) : null;
        final int reuseX = this.getXOffset(0);
        this.scrollY = yDest;
        final int reuseY = Math.max(this.getYOffset(yDest), this.getTopBound());
        final MScreen screen = this.getScreen();
        final WindowManager windowManager = screen.windowManager;
        final short reuseWidth = this.getWidth();
        final int a = reuseY + this.getHeight();
        final int b = this.getBottomBound();
        final int reuseHeight = Math.min(a, b) - reuseY;
        if (!windowManager.isBusy()) {
            if (xList == null) {
                // Exposes the top strip, deltaRows high: fillBottom is given the kept rows and the
                // distance, and then only the strip at reuseY is repainted.
                windowManager.paintCanvas.fillBottom(reuseX, reuseY, reuseWidth, reuseHeight - deltaRows, deltaRows);
                final PaintCanvas dest = windowManager.paintCanvas;
                dest.reset();
                dest.setRegion(reuseX, reuseY, reuseWidth, deltaRows);
                screen.paintChildren(dest, 0, 0);
                WindowManager.refreshDisplay(windowManager);
            }
            else {
                windowManager.fetchHost.trimMemory(reuseWidth * deltaRows * 4 + 15000);
                final BaseState state = windowManager.paintCanvas.state;
                final ErrorReporter2 errorReporter = windowManager.errorReporter;
                final DualLookupTable lookupTable = windowManager.paintCanvas.lookupTable;
                final PaintCanvas tempCanvas = windowManager.isBusy() ? null : new PaintCanvas(reuseWidth, deltaRows, state, errorReporter, lookupTable, new ImageSource(reuseWidth, deltaRows));
                // Renders the exposed strip once off-screen, with its top row on row 0.
                screen.paintChildren(tempCanvas, -reuseX, -reuseY);
                // Steps run from the last slot back while srcOffset walks backward, so the rows
                // nearest the kept content appear first, each step copying its rows to the top of
                // the visible area. E.g. 10 rows split [2, 4, 4] show rows 6 to 9, then 2 to 5,
                // then 0 to 1.
                int srcOffset = deltaRows * reuseWidth;
                int idx = xList.length;
                while (--idx >= 0) {
                    final int p = xList[idx];
                    windowManager.paintCanvas.fillBottom(reuseX, reuseY, reuseWidth, reuseHeight - p, p);
                    srcOffset -= p * reuseWidth;
                    final PaintCanvas dest2 = windowManager.paintCanvas;
                    dest2.reset();
                    dest2.copyRegion(reuseX, reuseY, tempCanvas.pixels.values, srcOffset, reuseWidth, p, false);
                    WindowManager.refreshDisplay(windowManager);
                }
            }
        }
        return true;
    }
    /**
     * Pages this container down; if it cannot move, it asks its owner with the same arguments, and
     * the root then gives false. An offset of 0 or less gives true without moving.
     */
    public final boolean scrollDown(final int offset, final boolean stagger, final boolean wrap) {
        if (offset > 0 && !this.pageDown(offset, stagger, wrap)) {
            if (this.getOwnerNode() == null) {
                return false;
            }
            return this.getOwnerNode().scrollDown(offset, stagger, wrap);
        }
        return true;
    }
    /**
     * Mirrors scrollDown using pageUp; updateScrollBounds and scrollToChildIn scroll through here.
     */
    public final boolean scrollUpAmount(final int offset, final boolean stagger, final boolean wrap) {
        if (offset > 0 && !this.pageUp(offset, stagger, wrap)) {
            if (this.getOwnerNode() == null) {
                return false;
            }
            return this.getOwnerNode().scrollUpAmount(offset, stagger, wrap);
        }
        return true;
    }
    /**
     * With no following node, scrolls until origin's bottom reaches getBottomBound() - top. Otherwise it
     * takes the smaller of the two distances, so the first limit reached stops the scroll. A
     * positive top also lifts the paging cap.
     */
    public final boolean scrollToChild(final ViewNode origin, final ViewNode following, final int top, final boolean stagger) {
        // E.g. with no following node, origin's bottom at screen y 700, a bottom bound of 600 and
        // top 0 give an offset of 100. A negative offset makes scrollDown return true without
        // moving.
        int offset = 0;
        if (following == null) {
            offset = this.getYOffset(origin.getY() + origin.getHeight()) - (this.getBottomBound() - top);
        }
        else {
            final int a = following.getScrollX() + following.getHeight() - (this.getBottomBound() - top);
            final int b = origin.getScrollX() - this.getTopBound();
            offset = Math.min(a, b);
        }
        return this.scrollDown(offset, stagger, top > 0);
    }
    /**
     * Scrolls up until destination's top reaches the top bound. With a preceding node, it uses the
     * smaller of two distances: preceding's top reaching the top bound, or destination's bottom
     * reaching the bottom bound. E.g. with a top bound of 100 and destination's top at screen y 40
     * with no preceding node, the offset is 60. Never wraps.
     */
    public final boolean scrollToChildIn(final ViewNode destination, final ViewNode preceding, final boolean stagger) {
        int offset = 0;
        if (preceding == null) {
            offset = this.getTopBound() - this.getYOffset(destination.getY());
        }
        else {
            final int max2 = destination.getScrollX() + destination.getHeight();
            offset = Math.min(this.getTopBound() - preceding.getScrollX(), this.getBottomBound() - max2);
        }
        return this.scrollUpAmount(offset, stagger, false);
    }
	/**
	 * A non-screen container passes the command up its owners until the screen runs it with its
	 * index from the window manager, so a non-screen container needs an owner chain that ends in a
	 * screen.
	 */
	public boolean fireEvent(final short uid, final ViewNode source) {
        if (!(this instanceof MScreen)) {
            return this.getOwnerNode().fireEvent(uid, source);
        }
        final MScreen screen = (MScreen)this;
        return screen.executeCommandById(uid, source, null, screen.windowManager.getScreenIndex(screen));
    }
    /**
     * Moves focus to the nearest focusable in the next row down. The owner gets the first try when
     * this container has one focusable or focus is on its last. Candidates at or above the current
     * top are skipped, and within the first lower row the one nearest by x wins, with the earlier
     * one winning ties.
     */
    public final boolean focusNext(final boolean stagger, final boolean wrapAround) {
        if (this.getCurrentFocusedComponent() == null) {
            return false;
        }
        if ((this.lastFocusableComponent == this.firstFocusableComponent || this.getCurrentFocusedComponent().equals(this.lastFocusableComponent))
                && this.getOwnerNode() != null && this.getOwnerNode().focusNext(stagger, wrapAround)) {
            return true;
        }
        ViewNode current = this.getCurrentFocusedComponent();
        final boolean wrapMode = wrapAround && this.isAtTop();
        ViewNode candidate = this.findNextVisible(current);
        // E.g. current at y 100, x 50, with following focusables at (y 100, x 200), (y 150, x 0),
        // (y 150, x 60) and (y 200, x 50): the first is skipped, x 60 beats x 0 (10 against 50
        // away), and y 200 ends the row.
        while (candidate != null && candidate.getY() <= current.getY()) {
            candidate = this.findNextVisible(candidate);
        }
        ViewNode newFocus = null;
        while (candidate != null) {
            newFocus = pickCloserSibling(current, candidate, newFocus);
            candidate = this.findNextVisible(candidate);
            if (candidate == null || candidate.getY() > newFocus.getY()) {
                break;
            }
        }
        // With no lower row, wrap requested and the container at top, the search restarts at the
        // first focusable and takes the first one that overlaps current horizontally.
        if (newFocus == null && wrapMode) {
            candidate = this.firstFocusableComponent;
            while (candidate != current) {
                if (rangesOverlap(candidate, current)) {
                    newFocus = candidate;
                    break;
                }
                candidate = this.findNextVisible(candidate);
            }
        }
        if (newFocus == null) {
            return false;
        }
        // A target whose top lies below the visible area is refused. Scrolling happens only on a
        // downward move, and it also keeps the node below the target in view.
        if (newFocus.getY() - this.scrollY > this.getHeight()) {
            return false;
        }
        boolean scrolled = false;
        if (newFocus.getY() > this.getCurrentFocusedComponent().getY()) {
            scrolled = this.scrollToChild(newFocus, findNextBelow(this, newFocus), 0, stagger);
        }
        boolean focused = false;
        if (!this.getCurrentFocusedComponent().equals(newFocus)) {
            this.setFocused(newFocus);
            focused = true;
        }
        return scrolled || focused;
    }
	/**
	 * Mirrors focusNext upward. The owner gets the first try with no focus, one focusable, or
	 * focus on the first; rows above are searched, the wrap restarts from the last focusable, and
	 * a target wholly above the visible area is refused.
	 */
	public final boolean focusPrevious(final boolean stagger, final boolean wrapAround) {
        if ((this.lastFocusableComponent == this.firstFocusableComponent || this.getCurrentFocusedComponent() == null || this.getCurrentFocusedComponent().equals(this.firstFocusableComponent))
                && this.getOwnerNode() != null && this.getOwnerNode().focusPrevious(stagger, wrapAround)) {
            return true;
        }
        ViewNode current = this.getCurrentFocusedComponent();
        final boolean wrapMode = wrapAround && this.isAtTop();
        ViewNode candidate = this.findPrevVisible(current);
        while (candidate != null && candidate.getY() >= current.getY()) {
            candidate = this.findPrevVisible(candidate);
        }
        ViewNode newFocus = null;
        while (candidate != null) {
            newFocus = pickCloserSibling(current, candidate, newFocus);
            candidate = this.findPrevVisible(candidate);
            if (candidate == null || candidate.getY() < newFocus.getY()) {
                break;
            }
        }
        if (newFocus == null && wrapMode) {
            candidate = this.lastFocusableComponent;
            while (candidate != current) {
                if (rangesOverlap(candidate, current)) {
                    newFocus = candidate;
                    break;
                }
                candidate = this.findPrevVisible(candidate);
            }
        }
        if (newFocus == null) {
            return false;
        }
        if (newFocus.getY() + newFocus.getHeight() - this.scrollY < 0) {
            return false;
        }
        boolean scrolled = false;
        if (newFocus.getY() < this.getCurrentFocusedComponent().getY()) {
            scrolled = this.scrollToChildIn(newFocus, findPreviousAbove(this, newFocus), stagger);
        }
        boolean focused = false;
        if (!this.getCurrentFocusedComponent().equals(newFocus)) {
            this.setFocused(newFocus);
            focused = true;
        }
        return scrolled || focused;
    }
    /**
     * Finds a node by id, depth-first in getNodes order. An id of 0 finds nothing; ids from 31000
     * up are matched against extendedId and lower ones against the short id.
     */
    @Override
    public final ViewNode withGravity(final short id) {
        if (id == 0) {
            return null;
        }
        ViewNode node = null;
        if (((id >= 31000) ? this.extendedId : this.getShortId()) == id) {
            return this;
        }
        for (int i = 0; i < this.getNodes().size() && node == null; ++i) {
            node = ((ViewNode)this.getNodes().get(i)).withGravity(id);
        }
        return node;
	}
    /**
     * The children property reads the drawing order from getChildren, including any pending
     * reorder.
     */
    @Override
    public Object getProperty(final String propName) {
        if (propName.equals("children")) {
            return this.getChildren();
        }
        return super.getProperty(propName);
    }
    /**
     * Measured height and quota both pass through adjustForWindow, so keyboard and bar adjustments
     * apply to them.
     */
    @Override
    public int getMeasuredHeight() {
        return this.adjustForWindow(super.getMeasuredHeight());
    }
    @Override
    public int getQuota() {
        return this.adjustForWindow(super.getQuota());
    }
    /**
     * Touches go only to the focused child; with no focused child they are not consumed.
     */
    @Override
    public boolean dispatchTouch(final int action, final PropertyReadable display) {
        if (this.getCurrentFocusedComponent() != null) {
            return this.getCurrentFocusedComponent().dispatchTouch(action, display);
        }
        return false;
    }
    /**
     * Forwards to each direct child that is Animatable2, then repaints itself when it adjusts to a
     * navigation-bar toggle with a nonzero action.
     */
    @Override
    public final void setHighlighted(final boolean highlighted, final int triggerCode) {
        for (final ViewNode node : (ArrayList<ViewNode>)this.getNodes()) {
            if (node instanceof Animatable2) {
                ((Animatable2)node).setHighlighted(highlighted, triggerCode);
            }
        }
        if (this.adjustOnNavigationBarToggle && this.getNavigationBarToggleAction() != 0) {
            this.invalidate();
        }
    }
    /**
     * Fires the hide action when one is set, clears the keyboard adjustment that getHeight and
     * adjustForWindow subtract, and resets each Animatable2 child.
     */
    @Override
    public final void resetScrollOffset() {
        if (softKeyboardHideActiondId != 0) {
            fireEvent(softKeyboardHideActiondId, null);
        }
        keyboardHeightAdjustment = 0;
        for (final ViewNode node : (ArrayList<ViewNode>)this.getNodes()) {
            if (node instanceof Animatable2) {
                ((Animatable2)node).resetScrollOffset();
            }
        }
    }
    /**
     * Fires the shown action when one is set, stores offset as the keyboard adjustment used by
     * getHeight and adjustForWindow, and passes it to each Animatable2 child.
     */
    @Override
    public void setScrollOffset(final int offset) {
        if (softKeyboardShownActiondId != 0) {
            fireEvent(softKeyboardShownActiondId, null);
        }
        keyboardHeightAdjustment = offset;
        for (final ViewNode node : (ArrayList<ViewNode>)this.getNodes()) {
            if (node instanceof Animatable2) {
                ((Animatable2)node).setScrollOffset(offset);
            }
        }
    }
    /**
     * Clears the value that setPadding stored.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        super.setHScrollInitialId((short)0);
    }
    /**
     * Setting children replaces them all through clearChildren and then addChild for each element,
     * so scroll ranges and focus are rebuilt; each element must be a ComponentNode.
     */
    @Override
    public void setProperty(final String k, final Object v) {
        if (k.equals("children")) {
            this.clearChildren();
            for (final Object o: (List)v) {
                this.addChild((ComponentNode)o);
            }
            return;
        }
        super.setProperty(k, v);
    }
    /**
     * Gives the visible height after window adjustments. When adjusting to the soft keyboard, it
     * takes off the header, section and footer heights if the window manager reports a header or
     * footer, and otherwise the keyboard adjustment and section height. A navigation-bar toggle
     * action of 2 adds the extra height. E.g. 800 with no header or footer, keyboard 300 and
     * section 40 gives 460. Hit tests, ticks, paging and scroll ranges all use this value.
     */
    @Override
    public final int getHeight() {
        int height = super.getHeight();
        final MScreen screen = this.getParentScreen();
        final WindowManager windowManager = (screen != null) ? screen.windowManager : null;
        if (this.adjustOnSoftKeyboardShown) {
            if (windowManager != null && (windowManager.getHeaderHeight(screen) != 0 || windowManager.getFooterHeight() != 0)) {
                height -= windowManager.getHeaderHeight(screen) + windowManager.getSectionHeight(screen.screenIndex) + windowManager.getFooterHeight();
            }
            else {
                height -= keyboardHeightAdjustment;
                if (windowManager != null) {
                    height -= windowManager.getSectionHeight(screen.screenIndex);
                }
            }
        }
        if (windowManager != null && this.adjustOnNavigationBarToggle && this.getNavigationBarToggleAction() == 2) {
            height += screen.windowManager.getExtraHeight();
        }
        return height;
    }
}
