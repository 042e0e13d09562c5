package core;

import app.core.ForegroundCache;

/** Whether the crash came before any activity was shown. */
public final class StartupStateProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return String.valueOf(!ForegroundCache.everForeground);
    }
}
