/*
 * Runnable that runs the screen command with id requestCode, passing two null arguments and the
 * screen's screenIndex as read when run, not at construction.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

import ultra.lite.mod.ui.AndroidWindowManager;

public final class WindowCloseTask2 implements Runnable {

    public final AndroidWindowManager manager;
    public final MScreen screen;
    public final short requestCode;

    public WindowCloseTask2(AndroidWindowManager manager, MScreen screen, short requestCode) {
        this.manager = manager;
        this.screen = screen;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        screen.executeCommandById(requestCode, null, null, screen.screenIndex);
    }
}
