package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class with empty callbacks, so subclasses override only the events they need.
 */
public abstract class ScrollListener {

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

}
