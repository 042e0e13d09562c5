/*
 * One-shot scroll listener. While a scroll moves, it marks the recycler's smoothScrollLock. When
 * scrolling stops, it clears the lock, queues a ScreenCloseTaskAlt on the window manager and
 * unregisters itself.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class ScrollStateListener extends ScrollListener {

    public final SnapRecyclerView recyclerView;
    public final AndroidWindowManager windowManager;
    public final MScreen screen;
    public final short requestCode;

    public ScrollStateListener(SnapRecyclerView recyclerView, AndroidWindowManager windowManager, MScreen screen, short requestCode) {
        this.recyclerView = recyclerView;
        this.windowManager = windowManager;
        this.screen = screen;
        this.requestCode = requestCode;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // idle
        if (newState == 0) {
            this.recyclerView.smoothScrollLock = false;

            windowManager.enqueue(new ScreenCloseTaskAlt(this));

            // Removing itself here means the task is queued only once per registration, even if
            // scrolling starts again later.
            this.recyclerView.removeOnScrollListener(this);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        SnapRecyclerView snapView = this.recyclerView;
        // Only a null lock becomes true; a lock that already holds false or true is left
        // unchanged.
        if (snapView.smoothScrollLock == null) {
            snapView.smoothScrollLock = true;
        }
    }
}
