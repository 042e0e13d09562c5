/*
 * Runs when the session starts. For certain window-manager modes it marks the session started,
 * shows a start MessageScreen unless headless, logs the event and shows layer 0. Then, when
 * Protocol.enabled, it runs a SessionCloseTask inline, and in every case it records that
 * pre-connection work is ready.
 */
package app.core;

import com.moblica.common.xmob.ui.MScreen;

public final class SessionStartTask implements Runnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.session.ClientSession$6";
    public final ActiveSession session;

    public SessionStartTask(ActiveSession activeSession) {
        this.session = activeSession;
    }

    @Override
    public final void run() {
        // The start screen is only set up while the window manager is in one of these states.
        switch (this.session.windowManager.getMode()) {
            case -1:
            case 0:
            case 98:
            case 99:
            case 100:
            case 102:
                ActiveSession activeSession = this.session;
                // Set before the screen is built, so it holds in headless mode too.
                activeSession.windowManager.sessionStarted = true;
                if (!ActiveSession.headless) {
                    MScreen toastWindow = new MessageScreen(activeSession.display.getWidth(), this.session.display.getHeight(), this.session.windowManager, 0);
                    toastWindow.alignX = (byte) -127;
                    toastWindow.alignY = (byte) -127;
                    ((MessageScreen) toastWindow).errorCode = ErrorCodeMapper.toErrorCode(Constants.START_SCREEN);
                    // The screen goes into slot 0, which is the layer shown below.
                    activeSession.windowManager.setScreen(0, toastWindow);
                    this.session.windowManager.repaint();
                }
                AnalyticsLogger.markEvent(this.session.recorder, "start_session");
                PerfLogger.logTimeSinceStart("start_session");
                this.session.windowManager.showLayer(0);
                break;
            default:
                break;
        }
        ActiveSession activeSession2 = this.session;
        if (Protocol.enabled) {
            // The close task runs on this thread, and Analytics.currentScope is restored afterward
            // so any scope it sets does not outlast it.
            EventScope savedScope = Analytics.currentScope;
            new SessionCloseTask(activeSession2).run();
            Analytics.currentScope = savedScope;
        }
        // Recorded whatever the mode and the protocol flag.
        activeSession2.recorder.record(TraceEvent.APP_EVENT_HUB_PRE_CONNECTION_WORK_READY);
    }
}
