package core;

import app.core.ForegroundCache;

/** Whether the app was in the background. */
public final class AppBackgroundedProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return String.valueOf(!ForegroundCache.foreground.get());
    }
}
