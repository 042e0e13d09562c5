/*
 * As activity lifecycle callbacks, writes the current wall-clock time in milliseconds to the
 * preferences whenever any activity stops or is destroyed; every other lifecycle event does
 * nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stores when an activity was last stopped and destroyed, for the next start's app config.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Each stop overwrites this key, so it holds only the latest stop of any activity, not one
        // time per activity.
        Preferences.putLong("lite_service_last_activity_stopped_time_ms", System.currentTimeMillis());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Preferences.putLong("lite_service_last_activity_destroyed_time_ms", System.currentTimeMillis());
    }
}
