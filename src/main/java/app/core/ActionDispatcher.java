package app.core;

import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

/**
 * Fires a screen's action: the command with that id in the items of the shown screen with that id.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    /**
     * Runs the command actionType of the screen screenId, when the window manager shows that
     * screen; a screen that is no longer shown fires nothing.
     */
    public static void dispatchAction(WindowManager windowManager, int screenId, short actionType) {
        MScreen screen = windowManager.findScreen(screenId, false);
        if (screen != null) {
            screen.executeCommandById(actionType, screen, null, windowManager.getScreenIndex(screen));
        }
    }
}
