package androidx.recyclerview.widget;

import android.view.View;

import java.util.List;

/**
 * Opens the package-private state of a RecyclerView (its holders' positions and flags, hidden
 * children, recycler cache, layout state) to app.core.AdapterUpdateHandler, which applies adapter
 * changes to it from outside this package. Each method does what RecyclerView's own code does
 * with the member it is named after.
 */
public final class RecyclerViewInternals {
    public static int getPosition(RecyclerView.ViewHolder holder) {
        return holder.mPosition;
    }

    public static boolean isRemoved(RecyclerView.ViewHolder holder) {
        return holder.isRemoved();
    }

    public static boolean shouldIgnore(RecyclerView.ViewHolder holder) {
        return holder.shouldIgnore();
    }

    public static void addFlags(RecyclerView.ViewHolder holder, int flags) {
        holder.addFlags(flags);
    }

    public static void addChangePayload(RecyclerView.ViewHolder holder, Object payload) {
        holder.addChangePayload(payload);
    }

    public static void offsetPosition(RecyclerView.ViewHolder holder, int offset, boolean applyToPreLayout) {
        holder.offsetPosition(offset, applyToPreLayout);
    }

    /** Whether child is one of the view's children that its layout manager does not see. */
    public static boolean isHidden(RecyclerView view, View child) {
        return view.mChildHelper.isHidden(child);
    }

    public static void setInsetsDirty(RecyclerView.LayoutParams params) {
        params.mInsetsDirty = true;
    }

    public static RecyclerView.Recycler getRecycler(RecyclerView view) {
        return view.mRecycler;
    }

    public static List<RecyclerView.ViewHolder> getCachedViews(RecyclerView.Recycler recycler) {
        return recycler.mCachedViews;
    }

    public static void recycleCachedViewAt(RecyclerView.Recycler recycler, int index) {
        recycler.recycleCachedViewAt(index);
    }

    public static void setItemsChanged(RecyclerView view) {
        view.mItemsChanged = true;
    }

    public static void setItemsAddedOrRemoved(RecyclerView view) {
        view.mItemsAddedOrRemoved = true;
    }

    public static void setStructureChanged(RecyclerView view) {
        view.mState.mStructureChanged = true;
    }

    public static void addDeletedInvisibleItemCount(RecyclerView view, int count) {
        view.mState.mDeletedInvisibleItemCountSincePreviousLayout += count;
    }

    public static void offsetPositionRecordsForRemove(RecyclerView view, int positionStart, int itemCount, boolean applyToPreLayout) {
        view.offsetPositionRecordsForRemove(positionStart, itemCount, applyToPreLayout);
    }
}
