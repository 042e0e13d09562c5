package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * Runs the screen command that a ScrollStateListener waited for, once its list has stopped
 * scrolling.
 */
public final class ScreenCloseTaskAlt implements Runnable {
    public final ScrollStateListener listener;

    public ScreenCloseTaskAlt(ScrollStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        MScreen screen = listener.screen;
        screen.executeCommandById(listener.requestCode, null, null, screen.screenIndex);
    }
}
