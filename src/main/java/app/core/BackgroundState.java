package app.core;

import android.os.Handler;
import android.os.Message;

/**
 * The state the process started in: FOREGROUND, BACKGROUND, PRIMARY when it could not be told,
 * or SECONDARY for the other processes. As a handler callback it checks again once the main
 * thread's first work is done: a start that an activity joined by then counts as foreground.
 */
public final class BackgroundState implements Handler.Callback {
    public static volatile Integer startState;
    public static volatile boolean detectionStarted;
    public static volatile boolean detectorScheduled;

    public static void setStartState(Integer state) {
        startState = state;
    }

    public static boolean isBackgroundStart() {
        return startState == Constants.BACKGROUND;
    }

    public static boolean isInBackground() {
        return !ForegroundCache.foreground.get();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 49181) {
            return false;
        }
        if (startState == Constants.BACKGROUND && ForegroundCache.foreground.get()) {
            startState = Constants.FOREGROUND;
        }
        return true;
    }

    /**
     * Checks again now: a background start that an activity has joined counts as foreground.
     */
    public static void update() {
        if (startState == Constants.BACKGROUND && ForegroundCache.foreground.get()) {
            startState = Constants.FOREGROUND;
        }
    }
}
