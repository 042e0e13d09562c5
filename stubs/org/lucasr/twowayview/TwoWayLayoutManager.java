// Stand-in for org.lucasr.twowayview.TwoWayLayoutManager (outside code: the twowayview library,
// which no registry serves). Only the members the project calls, under the obfuscated names its
// callers use, on top of androidx's RecyclerView.LayoutManager: the real callbacks hand on to
// those names so a subclass's overrides run. It lays the children out one after another along its
// orientation, starting from the first position A02.
package org.lucasr.twowayview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Constants;

public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {
    /** True when the list scrolls vertically. */
    public boolean A05;
    /** The adapter position of the first child. */
    public int A02;
    /** Where the layout pass puts the start edge of the child at A02. */
    private int layoutAnchor;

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

    /** scrollToPosition: the subclass sets A02 for the next layout pass, which this requests. */
    public void A1U(int position) {
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        A1X(recycler, state);
    }

    /** onLayoutChildren: keeps the child at A02 where it is (else at the start edge) and fills. */
    public void A1X(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int anchor = startLimit();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == A02) {
                anchor = childStart(child);
            }
        }
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            A02 = 0;
            return;
        }
        A02 = Math.max(0, Math.min(A02, state.getItemCount() - 1));
        layoutAnchor = anchor;
        A1i(recycler, state);
    }

    /** The layout pass's fill: from A02 at its anchor to both ends of the viewport. */
    public void A1i(RecyclerView.Recycler recycler, RecyclerView.State state) {
        fillAfter(recycler, state, endLimit());
        fillBefore(recycler, startLimit());
    }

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

    /** Lays out what the move brings in, then moves by no more than the content allows. */
    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        if (delta > 0) {
            fillAfter(recycler, state, endLimit() + delta);
            View last = getChildAt(getChildCount() - 1);
            if (getPosition(last) == state.getItemCount() - 1) {
                delta = Math.min(delta, Math.max(0, childEnd(last) - endLimit()));
            }
        } else {
            fillBefore(recycler, startLimit() + delta);
            View first = getChildAt(0);
            if (getPosition(first) == 0) {
                delta = Math.max(delta, Math.min(0, childStart(first) - startLimit()));
            }
        }
        if (A05) {
            offsetChildrenVertical(-delta);
        } else {
            offsetChildrenHorizontal(-delta);
        }
        recycleOutside(recycler);
        return delta;
    }

    private void fillAfter(RecyclerView.Recycler recycler, RecyclerView.State state, int limit) {
        int count = getChildCount();
        int position = count == 0 ? A02 : getPosition(getChildAt(count - 1)) + 1;
        int edge = count == 0 ? layoutAnchor : childEnd(getChildAt(count - 1));
        while (edge < limit && position < state.getItemCount()) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            edge = place(child, edge, true);
            position++;
        }
    }

    private void fillBefore(RecyclerView.Recycler recycler, int limit) {
        if (getChildCount() == 0) {
            return;
        }
        int position = getPosition(getChildAt(0)) - 1;
        int edge = childStart(getChildAt(0));
        while (edge > limit && position >= 0) {
            View child = recycler.getViewForPosition(position);
            addView(child, 0);
            edge = place(child, edge, false);
            A02 = position;
            position--;
        }
    }

    /** Measures and lays out child from edge forward (or back); returns its other edge. */
    private int place(View child, int edge, boolean forward) {
        measureChild(child, 0, 0);
        int size = A05 ? getDecoratedMeasuredHeight(child) : getDecoratedMeasuredWidth(child);
        int start = forward ? edge : edge - size;
        if (A05) {
            layoutDecorated(child, getPaddingLeft(), start, getPaddingLeft() + getDecoratedMeasuredWidth(child), start + size);
        } else {
            layoutDecorated(child, start, getPaddingTop(), start + size, getPaddingTop() + getDecoratedMeasuredHeight(child));
        }
        return forward ? start + size : start;
    }

    /** Recycles the children wholly outside the viewport; A02 follows the first one kept. */
    private void recycleOutside(RecyclerView.Recycler recycler) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (childEnd(child) < startLimit() || childStart(child) > endLimit()) {
                removeAndRecycleView(child, recycler);
            }
        }
        if (getChildCount() > 0) {
            A02 = getPosition(getChildAt(0));
        }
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
