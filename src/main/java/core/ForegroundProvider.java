package core;

import app.core.ForegroundCache;

/** Whether an activity of the app was in the foreground. */
public final class ForegroundProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return String.valueOf(ForegroundCache.foreground.get());
    }
}
