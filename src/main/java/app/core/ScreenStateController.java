/*
 * Turns integer commands into screen and app lifecycle effects. Commands 0 and 1 only set volatile
 * flags that other threads read; AppStateMessageTask, for one, consumes and clears pauseRequested.
 * Commands 2 to 4 restart the app or start AppInitService.
 */
package app.core;

import com.moblica.common.xmob.ui.WindowManager;

import ultra.lite.mod.service.AppInitService;

public final class ScreenStateController {
    private final AppConfig activity;
    public final WindowManager windowManager;
    public final MessengerSession session;
    public volatile boolean pauseRequested = false;
    public volatile boolean resumeRequested = false;

    public ScreenStateController(final AppConfig activity, final MessengerSession session,
            final WindowManager windowManager) {
        this.activity = activity;
        this.session = session;
        this.windowManager = windowManager;
    }

    public void onCommand(final Integer cmd) {
        switch (cmd) {
            case 0:
                pauseRequested = true;
                break;
            case 1:
                resumeRequested = true;
                break;
            case 2:
                AppConfig.restart();
                break;
            case 3:
                AppInitService.start(AppConfig.instance.context);
                break;
            // Restarts only after AppInitService has started; values outside 0 to 4 match no case
            // and are ignored.
            case 4:
                if (AppInitService.started) {
                    AppConfig.restart();
                }
                break;
        }
    }
}
