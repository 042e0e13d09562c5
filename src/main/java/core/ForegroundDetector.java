package core;

import android.app.ActivityManager;

/**
 * Tells whether the process runs for a foreground component, from its importance.
 */
public final class ForegroundDetector {
    private static final ForegroundDetector INSTANCE = new ForegroundDetector();

    public static ForegroundDetector getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
