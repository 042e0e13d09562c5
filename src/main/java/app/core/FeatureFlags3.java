package app.core;

/** Start-up state checks the socket and screen code read. */
public final class FeatureFlags3 {
    /** True until the start-up tracker has reported the app in the foreground. */
    public static boolean isDuringStartup() {
        return !ForegroundCache.everForeground;
    }
}
