package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Where adapter changes are applied to a RecyclerView's views: its holders' positions are
 * offset, holders are marked updated, and each change is passed to its layout manager in a first
 * (pre-layout) and a second pass.
 */
public interface AdapterCallback {
    /** The attached holder now at position, or null if there is none or its view is hidden. */
    RecyclerView.ViewHolder findViewHolder(int position);

    /** itemCount items from positionStart that were not laid out are removed. */
    void offsetPositionsForRemovingInvisible(int positionStart, int itemCount);

    /** itemCount items from positionStart that were laid out, or are new, are removed. */
    void offsetPositionsForRemovingLaidOutOrNewView(int positionStart, int itemCount);

    void markViewHoldersUpdated(int positionStart, int itemCount, Object payload);

    void onDispatchFirstPass(AdapterUpdateOp op);

    void onDispatchSecondPass(AdapterUpdateOp op);

    void offsetPositionsForAdd(int positionStart, int itemCount);

    void offsetPositionsForMove(int from, int to);
}
