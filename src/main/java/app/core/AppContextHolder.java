package app.core;

import android.app.Application;
import android.content.Context;

/**
 * The process's application, set by the Application's onCreate, and the context wrapper built
 * around it.
 */
public final class AppContextHolder {
    public static Application application;
    public static Context wrapper;

    /**
     * Takes the process's current application when none was set yet, so code that runs before
     * onCreate still finds a context.
     */
    public static void init() {
        if (application == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                application = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger2.logError("AppContextHolder", e, "No current application");
            }
        }
    }

    public static Context get() {
        return wrapper != null ? wrapper : application;
    }

    public static Context getContext() {
        return get();
    }

    public static Application getApplication() {
        return application;
    }
}
