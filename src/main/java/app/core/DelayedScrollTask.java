package app.core;

import ultra.lite.mod.components.scroll.AbsoluteLayoutManager;

/**
 * Asks a list's layout manager again to scroll to a position that was out of range when first
 * asked (the items may have arrived since).
 */
public final class DelayedScrollTask implements Runnable {
    public final AbsoluteLayoutManager layoutManager;
    public final int position;

    public DelayedScrollTask(AbsoluteLayoutManager layoutManager, int position) {
        this.layoutManager = layoutManager;
        this.position = position;
    }

    @Override
    public final void run() {
        layoutManager.scrollToPosition(position);
    }
}
