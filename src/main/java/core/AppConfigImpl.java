package core;

import app.core.ActivityResolver;

/**
 * The client's own identity as the crash reports and app-config callers name it.
 */
public final class AppConfigImpl extends ActivityResolver {
    @Override
    public String getAppId() {
        return "ultra.lite.mod";
    }

    @Override
    public String getAppName() {
        return "Lite";
    }
}
