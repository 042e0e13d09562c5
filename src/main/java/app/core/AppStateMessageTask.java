/*
 * Consumes any pending pause request on the session's screen state controller, then sends the
 * session one message holding a resume flag and the system locale string. The message is built as
 * Event2(127, 40).
 */
package app.core;

import android.content.res.Resources;

import com.moblica.common.xmob.ui.WindowManager;

import ultra.lite.mod.FBLiteMainActivity;

// Sends the app state message, including the current system locale.
public final class AppStateMessageTask extends NamedRunnable {
    public final FBLiteMainActivity activity;
    public final ActiveSession delegate;

    public AppStateMessageTask(final FBLiteMainActivity activity, final ActiveSession delegate) {
        super("MainActivityDelegate", "sendAppStateMessage");
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        final ActiveSession delegate = this.delegate;
        final LifecycleTracker networkStateListener = delegate.networkStateListener;
        final boolean resumed = this.activity.resumed;
        final ScreenStateController screenStateController = networkStateListener.screenStateController;
        final boolean pause = screenStateController.pauseRequested;
        // The flag is true only when a pause was requested and the activity is not resumed, and
        // that case also resets the window manager to 0, 0. A requested pause while resumed, or no
        // request at all, sends false.
        boolean resume = true;
        if (pause) {
            screenStateController.pauseRequested = false;
            if (!resumed) {
                final WindowManager windowManager = screenStateController.windowManager;
                windowManager.reset(0, 0);
            } else {
                resume = false;
            }
        } else {
            resume = false;
        }
        // Uses the system configuration rather than the activity's resources; Locale.toString
        // gives forms such as en_US.
        final String language = Resources.getSystem().getConfiguration().locale.toString();
        final Event2 message = new Event2(127, 40);
        message.putByte((byte) 0);
        message.putByte(resume ? (byte) 1 : (byte) 0);
        message.putString(language);
        delegate.send(message);
        // Cleared only after send returns, so an exception from send leaves the pending flag set.
        PerfTracker.getInstance().appStateMessagePending = false;
    }
}
