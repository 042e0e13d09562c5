/*
 * A RecyclerView that accepts only an AbsoluteLayoutManager or null and arbitrates touch ownership
 * with an enclosing RecyclerView or plain parent. dispatchTouchEvent takes one of three paths:
 * snap mode, switched on by setSnapItemsContainer for a non-empty list on a horizontal layout,
 * decides once per gesture, at the first horizontal move past touchSlop, whether this list or its
 * parent keeps the drag; other horizontal lists pick an owner by the dominant axis; vertical lists
 * pass straight through. fling scales vertical velocity by flag-driven factors cached on
 * AppContext, and the scrollToPosition calls record the last target that findSnapPosition falls
 * back to.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import org.lucasr.twowayview.TwoWayLayoutManager;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;

public final class SnapRecyclerView extends RecyclerView implements View.OnTouchListener {

    public AbsoluteLayoutManager absoluteLayout;
    public SnapItemList snapItems;
    public SnapScrollListener snapDecoration;
    public boolean snapEnabled;

    /**
     * True from ACTION_DOWN until the first move past touchSlop settles who owns the gesture.
     */
    public boolean interceptPending = true;

    /**
     * In pixels: the dp value of flag 1564 (default 8) when flag 1563 is on, else a flat 5.
     */
    public final float touchSlop;

    /**
     * Snapshots taken at ACTION_DOWN of whether the list can still scroll right (forward) or left
     * (backward), so scrolling during the drag does not change the edge decision.
     */
    public boolean canScrollForward;
    public boolean canScrollBackward;

    private boolean parentCached = false;
    /**
     * In snap mode, while false, dispatchTouchEvent skips the RecyclerView's own handling and
     * returns false until the next DOWN or CANCEL sets it back to true.
     */
    public boolean parentIntercept = true;

    /**
     * Set when a second pointer lands while disableMultiTouchScroll is on; later moves then return
     * parentIntercept without any dispatch.
     */
    public boolean flingLocked = false;

    public float touchStartX = 0.0F;
    public float touchStartY = 0.0F;

    /**
     * Nearest RecyclerView ancestor or null, filled in by getParentRecyclerView.
     */
    public ViewParent parentRecycler = null;

    public ScrollListener scrollListener = null;

    public boolean disallowPropagateHscroll = false;
    public SwipeRefreshHolder swipeRefresh;
    public boolean disableMultiTouchScroll;

    public View.OnTouchListener touchListener;

    public Boolean smoothScrollLock = false;

    public SnapRecyclerView(Context context) {
        super(context);

        if (FeatureFlags.isEnabled(1563)) {
            this.touchSlop = AndroidDeviceUtil.dpToPx(FeatureFlags.getInt(1564, 8));
        } else {
            this.touchSlop = 5.0F;
        }
    }

    /**
     * Returns the adapter position of the child whose anchor lies closest to a target line in the
     * viewport. snapBehavior -1 compares left or top edges against 0, 1 compares right or bottom
     * edges against the full width or height, Integer.MAX_VALUE compares midpoints against half
     * the size, 0 throws, and any other value compares midpoints against 0; offsetPx shifts the
     * target line.
     */
    public static int findSnapPosition(SnapRecyclerView recyclerView, int snapBehavior, int offsetPx) {
        AbsoluteLayoutManager layoutManager = recyclerView.absoluteLayout;
        if (layoutManager == null) return 0;
        int snapBehaviorVal = snapBehavior;

        int targetPos;
        if (layoutManager == null) {
            targetPos = 0;
        } else {
            boolean horizontal = recyclerView.isHorizontal();
            int dimension = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();

            int viewportCenter;
            switch (snapBehaviorVal) {
                case -1:
                    viewportCenter = 0;
                    break;
                case 0:
                    throw new IllegalStateException("Trying to snap in FREE mode");
                case Integer.MAX_VALUE:
                    // Example: width 1080 and offsetPx 20 give a target of 540 + 20 = 560; a child
                    // spanning 400 to 700 has midpoint 700 - 150 = 550, a distance of 10.
                    viewportCenter = dimension >> 1;
                    break;
                case 1:
                    viewportCenter = dimension;
                    break;
                default:
                    viewportCenter = 0;
                    break;
            }

            targetPos = viewportCenter + offsetPx;
        }
        // The strict less-than below means the first child in index order wins a tie.
        int minDistance = Integer.MAX_VALUE;
        RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
        // This is the fallback when there are no children or no adapter. It holds the last
        // position passed to scrollToPosition/smoothScrollToPosition.
        int resultPos = recyclerView.absoluteLayout.unusedFlag;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childPos;
            if (recyclerView.isHorizontal()) {
                int left = child.getLeft();
                int right = child.getRight();
                int width = right - left;
                switch (snapBehaviorVal) {
                    case -1:
                        childPos = left;
                        break;
                    case 1:
                        childPos = right;
                        break;
                    default:
                        childPos = right - (width >> 1);
                        break;
                }
            } else {
                int top = child.getTop();
                int bottom = child.getBottom();
                int height = bottom - top;
                switch (snapBehaviorVal) {
                    case -1:
                        childPos = top;
                        break;
                    case 1:
                        childPos = bottom;
                        break;
                    default:
                        childPos = bottom - (height >> 1);
                        break;
                }
            }

            int dist = Math.abs(targetPos - childPos);
            if (dist < minDistance) {
                minDistance = dist;
                // Without a layout manager the minimum still drops but the result stays at the
                // fallback position.
                if (recyclerLayoutManager != null) {
                    resultPos = recyclerLayoutManager.getPosition(child);
                }
            }
        }
        return resultPos;
    }

    /**
     * Returns a fixed-size list with no item animator; the drawing cache settings below apply only
     * when a session is active and flag 616 is on.
     */
    public static RecyclerView create(Context context) {
        SnapRecyclerView recyclerView = new SnapRecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        if (AppContext.INSTANCE.activeSession == null || !FeatureFlags.getBoolean(616, false)) {
            return recyclerView;
        }
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setItemViewCacheSize(FeatureFlags.getInt(617, 2));
        int drawingCacheQuality = FeatureFlags.getInt(618);
        // The sign of flag 618 picks one of three quality values: -3 gives 524288, 2 gives 1048576
        // and 0 gives 0.
        if (drawingCacheQuality < 0) {
            recyclerView.setDrawingCacheQuality(524288);
        } else if (drawingCacheQuality > 0) {
            recyclerView.setDrawingCacheQuality(1048576);
        } else {
            recyclerView.setDrawingCacheQuality(0);
        }
        return recyclerView;
    }

    /**
     * The snap-specific settings apply only to SnapRecyclerView instances.
     */
    public static void configure(RecyclerView self, ScrollContainer scrollContainer, boolean disallowPropagateHscroll, boolean animate, boolean disableMultiTouchScroll, SwipeRefreshHolder swipeRefresh) {
        // The id is set for any RecyclerView; only the fields below need the subclass.
        self.setId(scrollContainer.getShortId());
        if (self instanceof SnapRecyclerView) {
            SnapRecyclerView snapView = (SnapRecyclerView) self;
            snapView.disableMultiTouchScroll = disableMultiTouchScroll;
            snapView.disallowPropagateHscroll = disallowPropagateHscroll;
            snapView.swipeRefresh = swipeRefresh;
            snapView.setSmoothScrollLock(false);
        }
        // This replaces the animator that create() cleared, so animate true restores default item
        // animations.
        self.setItemAnimator(animate ? new DefaultItemAnimator() : null);
    }

    /**
     * true asks the ancestor not to intercept; with no RecyclerView ancestor the direct parent
     * gets the request instead.
     */
    private void requestParentTouchIntercept(boolean intercept) {
        if (getParentRecyclerView() != null) {
            getParentRecyclerView().requestDisallowInterceptTouchEvent(intercept);
        } else if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(intercept);
        }
    }

    private boolean isHorizontal() {
        TwoWayLayoutManager layoutManager = absoluteLayout;
        if (layoutManager != null) {
            // A05 true means vertical, and with no layout manager the list counts as not
            // horizontal.
            return (layoutManager.A05 ? Constants.VERTICAL : Constants.HORIZONTAL) == Constants.HORIZONTAL;
        }
        return false;
    }

    private ViewParent getParentRecyclerView() {
        // The result, null included, stays cached until setLayoutManager clears parentCached.
        if (!parentCached) {
            ViewParent parent = getParent();

            while (parent != null && !(parent instanceof RecyclerView)) {
                parent = parent.getParent();
            }
            parentRecycler = parent;

            parentCached = true;
        }
        return parentRecycler;
    }

    /**
     * Unlike requestParentTouchIntercept, this does nothing when there is no RecyclerView
     * ancestor.
     */
    private void setIgnoreTouchOnParentRecyclerView(boolean disallowIntercept) {
        if (getParentRecyclerView() != null) {
            getParentRecyclerView().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private void setSmoothScrollLock(boolean locked) {
        smoothScrollLock = locked;
    }

    private void setSwipeRefreshLayout(SwipeRefreshHolder swipeRefreshHolder) {
        swipeRefresh = swipeRefreshHolder;
    }

    @Override
    public final void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // The position is stored on the layout manager, not on this view, so it goes away with the
        // manager when setLayoutManager swaps it.
        if (absoluteLayout != null) {
            absoluteLayout.unusedFlag = position;
        }
    }

    @Override
    public final void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        if (absoluteLayout != null) {
            absoluteLayout.unusedFlag = position;
        }
    }

    @Override
    public final boolean fling(int x, int y) {
        // Only the vertical velocity is scaled; x reaches super unchanged.
        double scrollSpeed = 1.0;
        if (absoluteLayout != null) {
            // anchor is -1 when anchoring is off, which keeps scrollSpeed at 1.0.
            int anchor = absoluteLayout.anchorEnabled ? absoluteLayout.anchorIndex : -1;
            AppContext appContext = AppContext.INSTANCE;

            // Parsed once and cached on AppContext for every list; an unparsable string falls back
            // to 1.0, which also switches off the ramp below because it needs a factor under 1.
            if (appContext.scrollSpeedFactor == null) {
                try {
                    appContext.scrollSpeedFactor = Double.parseDouble(FeatureFlags.getString(819, "1.0"));
                } catch (NumberFormatException ex) {
                    appContext.scrollSpeedFactor = 1.0;
                }
            }

            double scrollFactor = appContext.scrollSpeedFactor;

            if (appContext.scrollSpeedLimit == null) {
                appContext.scrollSpeedLimit = FeatureFlags.getInt(820);
            }

            int scrollTarget = appContext.scrollSpeedLimit;

            // Ramps from scrollFactor at anchor 0 up to 1.0 at anchor scrollTarget and beyond;
            // factor 0.5, limit 10 and anchor 3 give 0.5 + 3 * 0.5 / 10 = 0.65.
            if (anchor >= 0 && scrollTarget > 0 && scrollFactor < 1.0 && scrollFactor > 0.0) {
                scrollSpeed = scrollFactor + (Math.min(anchor, scrollTarget) * (1.0 - scrollFactor)) / scrollTarget;
            }
        }
        // The cast truncates toward zero: y 2000 at 0.65 gives 1300.
        int flingSpeed = (int) (y * scrollSpeed);
        AppContext appContext = AppContext.INSTANCE;

        // Both the flag and the preference factor are read once per process and cached; a factor
        // of 1.5 turns 1300 into 1950.
        if (appContext.flingSpeedEnabled == null) {
            appContext.flingSpeedEnabled = FeatureFlags.isEnabled(282);
        }
        if (appContext.flingSpeedEnabled) {
            if (appContext.flingSpeedFactor == null) {
                appContext.flingSpeedFactor = Double.parseDouble(Preferences.getString("fling_speed_factor", "1"));
            }
            flingSpeed = (int) (appContext.flingSpeedFactor * flingSpeed);
        }
        return super.fling(x, flingSpeed);
    }

    /**
     * Skipped for -1 or when there is no adapter. snapItems must be set here. Analytics fire only for an
     * in-range index with a nonzero id, but smoothScrollToPosition still runs for any other index.
     */
    public final void scrollToSnapItem(int position) {
        if (super.getAdapter() != null && position != -1) {
            SnapItemList snapItemList = snapItems;
            ItemList items = snapItemList.items;

            if (items != null && position >= 0 && position < items.size()) {

                items = snapItemList.items;
                short itemGuid = ((ImageConfig2) items.get(position)).attributionId;
                if (itemGuid != 0) {
                    AppContext appContext = AppContext.INSTANCE;
                    SessionEventDispatcher dispatcher = appContext.activeSession.eventDispatcher;
                    LoopEvent analyticsEvent = EventFactory.create(EventType.SNAPPED_IN_HSCROLL);
                    analyticsEvent.itemId = itemGuid;
                    dispatcher.postEvent(analyticsEvent);
                }
            }
            smoothScrollToPosition(position);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // In snap mode, once the gesture is settled, parentIntercept decides whether events reach
        // the RecyclerView at all.
        if (snapEnabled) {
            int action = ev.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    touchStartX = ev.getX();
                    touchStartY = ev.getY();
                    canScrollForward = canScrollHorizontally(1);
                    canScrollBackward = canScrollHorizontally(-1);
                    interceptPending = true;
                    parentIntercept = true;
                    flingLocked = false;
                    // Besides blocking the ancestor, this call fills the parentRecycler cache that
                    // the move branch reads directly.
                    setIgnoreTouchOnParentRecyclerView(true);

                    break;
                }

                case MotionEvent.ACTION_POINTER_DOWN: {
                    flingLocked = disableMultiTouchScroll;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (flingLocked) {
                        // Returns without dispatching, so the list stops following the drag once a
                        // second finger has locked it.
                        return parentIntercept;
                    }

                    if (interceptPending) {
                        float endX = ev.getX();
                        float endY = ev.getY();

                        float dx = endX - touchStartX;
                        float dy = endY - touchStartY;

                        float absDx = Math.abs(dx);
                        float absDy = Math.abs(dy);

                        if (absDx > touchSlop) {
                            interceptPending = false;

                            // A finger moving right (dx > 0) scrolls backward, so the list keeps
                            // the events only if it could scroll that way; at the first item a
                            // rightward drag sets this false.
                            parentIntercept = (dx > 0.0f) ? canScrollBackward : canScrollForward;

                            ViewParent viewParent = parentRecycler;

                            if (viewParent != null) {
                                // Vertical needs the y movement both past the slop and dominant;
                                // in that case the flag stays false and the parent may intercept.
                                boolean verticalScroll = (absDy > touchSlop) && (absDy > absDx);

                                boolean isParentIntercepted = false;

                                if (!verticalScroll) {
                                    TwoWayLayoutManager layoutManager = absoluteLayout;
                                    SnapItemList snapItemList = snapItems;

                                    boolean shouldReserveHorizontalScroll = false;

                                    if (snapItemList != null) {
                                        if (layoutManager != null) {
                                            int firstVisibleItem;
                                            firstVisibleItem = layoutManager.A1c();
                                            int lastVisibleItem = layoutManager.A1d();

                                            // Example: first visible item 0 and dx +12 with slop 5
                                            // mark the start edge; with disallowPropagateHscroll
                                            // false the parent is then released to take the drag.
                                            boolean atStartEdge = (dx > 0.0f && firstVisibleItem == 0);

                                            boolean atEndEdge = (dx < 0.0f) && (lastVisibleItem == getLayoutManager().getItemCount() - 1);

                                            if (atStartEdge) {
                                                shouldReserveHorizontalScroll = true;
                                            } else if (atEndEdge) {
                                                shouldReserveHorizontalScroll = true;
                                            }
                                        }
                                    }

                                    // Away from both edges, or when propagation is disallowed, the
                                    // parent is blocked for the rest of the gesture.
                                    if (!shouldReserveHorizontalScroll || disallowPropagateHscroll) {
                                        isParentIntercepted = true;
                                    }
                                }

                                viewParent.requestDisallowInterceptTouchEvent(isParentIntercepted);
                            }

                        } else {
                            // Until horizontal movement passes the slop, every move releases the
                            // parent again, so a mainly vertical drag can be taken by it.
                            setIgnoreTouchOnParentRecyclerView(false);
                        }

                    }
                    break;
                }

                // ACTION_UP is not handled, so the flags keep their values until the next DOWN;
                // CANCEL restores dispatch and frees the parent.
                case MotionEvent.ACTION_CANCEL: {
                    parentIntercept = true;
                    setIgnoreTouchOnParentRecyclerView(false);
                    break;
                }
            }

            // Stays false when parentIntercept is false, which reports the event as unhandled.
            boolean result = false;
            if (parentIntercept) {
                result = super.dispatchTouchEvent(ev);
            }

            return result;

        } else if (isHorizontal()) {
            switch (ev.getActionMasked()) {
                // The first move past the slop on either axis picks the owner: horizontal keeps
                // disallowPropagateHscroll, vertical releases the parent.
                case MotionEvent.ACTION_DOWN:
                    touchStartX = ev.getX();
                    touchStartY = ev.getY();
                    interceptPending = true;
                    requestParentTouchIntercept(disallowPropagateHscroll);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (interceptPending) {
                        float absDx = Math.abs(ev.getX() - touchStartX);
                        float absDy = Math.abs(ev.getY() - touchStartY);

                        if (absDx > touchSlop || absDy > touchSlop) {
                            interceptPending = false;

                            if (absDx > absDy) {
                                requestParentTouchIntercept(disallowPropagateHscroll);
                            } else {
                                requestParentTouchIntercept(false);
                            }
                        }
                    }
            }

            return super.dispatchTouchEvent(ev);
        } else {
            // Vertical lists, and lists with no layout manager, take no part in parent
            // arbitration.
            return super.dispatchTouchEvent(ev);
        }
    }

    public AbsoluteLayoutManager getAbsoluteLayoutManager() {
        return absoluteLayout;
    }

    public int getScrollOffset() {
        // 0 when no layout manager is set.
        return absoluteLayout != null ? absoluteLayout.scrollOffset : 0;
    }

    public SwipeRefreshHolder getSwipeRefreshLayoutRefresh() {
        return swipeRefresh;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        if (touchListener != null) {
            // Reached only while snapping is on, since only then is this view registered as its
            // own touch listener.
            handled |= touchListener.onTouch(view, motionEvent);
        }
        return handled;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        AbsoluteLayoutManager layoutManager = absoluteLayout;
        if (layoutManager != null) {
            if (visibility == View.VISIBLE) {
                // Becoming visible reports a scroll change; any other visibility only records a
                // hidden time, and only when scrollFractionEnabled is set.
                AbsoluteLayoutManager.notifyScrollChanged(layoutManager, true, Constants.VISIBILITY_CHANGE);
            } else if (layoutManager.scrollFractionEnabled) {
                long currentTime = System.currentTimeMillis();
                layoutManager.items.onHidden(currentTime);
            }
        }
        super.onVisibilityChanged(view, visibility);
    }

    public void setDisableMultiTouchScroll(boolean disableMultiTouchScroll) {
        this.disableMultiTouchScroll = disableMultiTouchScroll;
    }

    public void setDisallowPropagateHscrollTouch(boolean disallowPropagateHscroll) {
        this.disallowPropagateHscroll = disallowPropagateHscroll;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        AbsoluteLayoutManager oldLayoutManager = absoluteLayout;
        if (oldLayoutManager != null) {
            if (false) {
                AbsoluteLayoutManager.notifyScrollChanged(oldLayoutManager, true, Constants.VISIBILITY_CHANGE);
            } else if (oldLayoutManager.scrollFractionEnabled) {
                long currentTime = System.currentTimeMillis();
                oldLayoutManager.items.onHidden(currentTime);
            }
        }
        // Any other manager type throws before super.setLayoutManager runs, leaving absoluteLayout
        // unchanged.
        if (layoutManager instanceof AbsoluteLayoutManager) {
            absoluteLayout = (AbsoluteLayoutManager) layoutManager;
        } else if (layoutManager != null) {
            throw new IllegalArgumentException("FbliteRecyclerView expects an AbsoluteLayoutManager as its layout manager");
        } else {
            absoluteLayout = null;
        }
        // Cleared so the next lookup walks the ancestors again.
        parentCached = false;
        super.setLayoutManager(layoutManager);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        super.setOnScrollListener(scrollListener);
        // Kept on this view as well as registered with super.
        this.scrollListener = scrollListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        // super is not called: the view's real touch listener is managed by setSnapItemsContainer,
        // and this one is reached only through onTouch.
        this.touchListener = onTouchListener;
    }

    public void setSnapItemsContainer(SnapItemList snappingItems) {
        snapItems = snappingItems;
        // The listener is created once, so the add and remove calls below always refer to the
        // same object.
        if (snapDecoration == null) {
            snapDecoration = new SnapScrollListener(this);
        }

        SnapItemList snapItemList = snapItems;
        boolean enabled = false;
        // Snapping needs a non-empty list and a horizontal AbsoluteLayoutManager, so this must run
        // after setLayoutManager; with no layout manager it stays off.
        if (snapItemList != null && snapItemList.count != 0) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof AbsoluteLayoutManager) {
                Integer orientation = ((TwoWayLayoutManager) layoutManager).A05 ? Constants.VERTICAL : Constants.HORIZONTAL;
                enabled = orientation == Constants.HORIZONTAL;
            }
        }
        snapEnabled = enabled;
        if (enabled) {
            super.setOnTouchListener(this);
            // Removing first keeps repeated calls from registering the listener twice.
            removeOnScrollListener(snapDecoration);
            super.addOnScrollListener(snapDecoration);
        } else {
            super.setOnTouchListener(null);
            removeOnScrollListener(snapDecoration);
        }
    }
}
