package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Facts about the app's own package.
 */
public final class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The activity the launcher starts, as the package manager resolves it; null when there is
     * none.
     */
    public Class getLauncherActivity() {
        Context context = AppContextHolder.get();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            Logger2.logError("AppInfo", e, "Launcher activity class not found");
            return null;
        }
    }
}
