/*
 * Runnable that runs the screen command with id requestCode, passing two null arguments and
 * screen.screenIndex as read when run, not at construction.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

public final class ScreenCloseTask implements Runnable {

    public final SnapRecyclerView recyclerView;
    public final MScreen screen;
    public final short requestCode;

    public ScreenCloseTask(SnapRecyclerView recyclerView, MScreen screen, short requestCode) {
        this.recyclerView = recyclerView;
        this.screen = screen;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        screen.executeCommandById(requestCode, null, null, screen.screenIndex);
    }
}
