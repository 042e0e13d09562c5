package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class with empty callbacks, so subclasses override only the events they need; a
 * RecyclerView takes it as its scroll listener.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

}
