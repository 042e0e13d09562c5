package app.core;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * A swipe on the components renderer view, one of deltaX and deltaY non-zero: the shown screen
 * scrolls by its length, back (up or left) when the finger moved down or right, on otherwise.
 */
public final class SwipeEvent implements Runnable {
    public final AndroidWindowManager windowManager;
    /** Where the swipe began, in view pixels from the top. */
    public final int startY;
    public final int deltaX;
    public final int deltaY;

    public SwipeEvent(AndroidWindowManager windowManager, int startY, int deltaX, int deltaY) {
        this.windowManager = windowManager;
        this.startY = startY;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public void run() {
        MScreen screen = windowManager.getComponents();
        if (screen == null) {
            return;
        }
        int delta = deltaX != 0 ? deltaX : deltaY;
        if (delta > 0) {
            screen.scrollUpBy(delta);
        } else {
            screen.scrollDownBy(-delta);
        }
    }
}
