/*
 * Turns each activity lifecycle step into a call on one shared logger, giving the activity's
 * simple class name and a step word, so the state file's activity line reads like "MainActivity
 * resumed".
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Records each activity lifecycle step in the app-state log. */
public final class AppStateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AppStateLogger logger;

    public AppStateLifecycleCallbacks(AppStateLogger logger) {
        this.logger = logger;
    }

    /**
     * The simple name drops the package, so two activities with the same simple name in different
     * packages read the same.
     */
    private void record(Activity activity, String state) {
        logger.onActivityState(activity.getClass().getSimpleName(), state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity, "stopped");
    }

    /**
     * Saving instance state is not recorded, so the file keeps the step before it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity, "destroyed");
    }
}
