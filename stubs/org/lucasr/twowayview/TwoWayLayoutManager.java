// Stand-in for org.lucasr.twowayview.TwoWayLayoutManager (outside code: the twowayview library,
// which no registry serves). Only the members the project calls, under the obfuscated names its
// callers use, on top of androidx's RecyclerView.LayoutManager: the real callbacks hand on to
// those names so a subclass's overrides run. It lays each item out at the place and size that the
// subclass gives it (getItemBounds), moved back by how far the subclass says it is scrolled
// (getScrolled), and keeps attached only the items that the viewport shows.
package org.lucasr.twowayview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Constants;

public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {
    /** True when the list scrolls vertically. */
    public boolean A05;
    /** The adapter position of the first child. */
    public int A02;

    public TwoWayLayoutManager(Integer orientation) {
        this.A05 = Constants.VERTICAL.equals(orientation);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return A05
                ? new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollVertically() {
        return A05;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !A05;
    }

    /** getChildCount */
    public final int A0T() {
        return getChildCount();
    }

    /** getChildAt */
    public final View A0g(int index) {
        return getChildAt(index);
    }

    /** getPaddingBottom */
    public final int A0V() {
        return getPaddingBottom();
    }

    /** getPaddingLeft */
    public final int A0W() {
        return getPaddingLeft();
    }

    /** getPaddingRight */
    public final int A0X() {
        return getPaddingRight();
    }

    /** getPaddingTop */
    public final int A0Y() {
        return getPaddingTop();
    }

    /** The first visible adapter position. */
    public int A1c() {
        return A02;
    }

    /** The last visible adapter position. */
    public int A1d() {
        return A02 + getChildCount() - 1;
    }

    @Override
    public void offsetChildrenHorizontal(int dx) {
        A1S(dx);
    }

    public void A1S(int dx) {
        super.offsetChildrenHorizontal(dx);
    }

    @Override
    public void offsetChildrenVertical(int dy) {
        A1T(dy);
    }

    public void A1T(int dy) {
        super.offsetChildrenVertical(dy);
    }

    @Override
    public void scrollToPosition(int position) {
        A1U(position);
    }

    /** scrollToPosition: the subclass sets its scroll for the next layout pass, which this requests. */
    public void A1U(int position) {
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        A1X(recycler, state);
    }

    /** onLayoutChildren: lays the items that the viewport shows out afresh. */
    public void A1X(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        A1i(recycler, state);
    }

    /** The layout pass's fill: every item that the viewport shows, at its place. */
    public void A1i(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fill(recycler, state);
    }

    /** Where the item at position lies in the list's content, before any scroll. */
    protected abstract Rect getItemBounds(int position);

    /** How far the content is scrolled along the list's axis, in pixels. */
    protected abstract int getScrolled();

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        A1a(view, recycler);
    }

    public void A1a(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return A05 ? scrollBy(dy, recycler, state) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return A05 ? 0 : scrollBy(dx, recycler, state);
    }

    /**
     * Moves by no more than the content allows (from the first item's start, or 0, to the last
     * item's end at the viewport's end), then recycles what left the viewport and lays out what
     * came into it.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || delta == 0) {
            return 0;
        }
        int scrolled = getScrolled();
        int min = Math.min(0, axisStart(getItemBounds(0)));
        int max = Math.max(min, axisEnd(getItemBounds(count - 1)) - (endLimit() - startLimit()));
        delta = Math.max(min, Math.min(max, scrolled + delta)) - scrolled;
        if (delta == 0) {
            return 0;
        }
        if (A05) {
            offsetChildrenVertical(-delta);
        } else {
            offsetChildrenHorizontal(-delta);
        }
        recycleOutside(recycler);
        fill(recycler, state);
        return delta;
    }

    /**
     * Adds each item that the viewport shows and that is not attached, measured at its size and
     * laid out at its place less the scroll; the children stay in position order, and A02 is the
     * first one's position.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = getScrolled();
        int shownEnd = scrolled + endLimit() - startLimit();
        int index = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            if (index < getChildCount() && getPosition(getChildAt(index)) == position) {
                index++;
                continue;
            }
            Rect bounds = getItemBounds(position);
            if (axisStart(bounds) >= shownEnd || axisEnd(bounds) <= scrolled) {
                continue;
            }
            View child = recycler.getViewForPosition(position);
            addView(child, index++);
            child.measure(View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + bounds.left - (A05 ? 0 : scrolled);
            int top = getPaddingTop() + bounds.top - (A05 ? scrolled : 0);
            layoutDecorated(child, left, top, left + bounds.width(), top + bounds.height());
        }
        if (getChildCount() > 0) {
            A02 = getPosition(getChildAt(0));
        }
    }

    /** Recycles the children wholly outside the viewport. */
    private void recycleOutside(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (childEnd(child) <= startLimit() || childStart(child) >= endLimit()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }

    private int axisStart(Rect bounds) {
        return A05 ? bounds.top : bounds.left;
    }

    private int axisEnd(Rect bounds) {
        return A05 ? bounds.bottom : bounds.right;
    }

    private int childStart(View child) {
        return A05 ? getDecoratedTop(child) : getDecoratedLeft(child);
    }

    private int childEnd(View child) {
        return A05 ? getDecoratedBottom(child) : getDecoratedRight(child);
    }

    private int startLimit() {
        return A05 ? getPaddingTop() : getPaddingLeft();
    }

    private int endLimit() {
        return A05 ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }
}
