package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of a RecyclerBinder's list: one LithoView that shows one item's component tree.
 */
public final class LithoViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public LithoViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
