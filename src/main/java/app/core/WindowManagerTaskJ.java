/*
 * Captures a window manager, a screen and a timestamp so that WindowManager.updateNodeLater can be
 * applied to them later, on whichever thread runs this task.
 */
package app.core;

import com.moblica.common.xmob.ui.WindowManager;

public final class WindowManagerTaskJ implements Runnable {
    public final WindowManager manager;
    public final ScrollContainer screen;
    public final long timestamp;

    public WindowManagerTaskJ(WindowManager manager, ScrollContainer screen, long timestamp) {
        this.manager = manager;
        this.screen = screen;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        WindowManager.updateNodeLater(manager, screen, timestamp);
    }
}
