package app.core;

import com.moblica.common.xmob.ui.StartupScreenCircularBlinkingDotsDelegate;
import com.moblica.common.xmob.ui.WindowManager;

/**
 * The start screen's animation over a window manager's screens: each ANIMATE_STARTUP_SCREEN event
 * starts the StartupAnimatable children of the screens in state 100 and, while there are any,
 * posts the next one delegate.frameDelay ms later.
 */
public final class StartupAnimation {
    public final StartupScreenCircularBlinkingDotsDelegate delegate;
    public final WindowManager windowManager;
    /** Whether another frame is scheduled. */
    public volatile boolean running;

    public StartupAnimation(StartupScreenCircularBlinkingDotsDelegate delegate, WindowManager windowManager) {
        this.delegate = delegate;
        this.windowManager = windowManager;
    }
}
