/*
 * Wraps one ActivityOptions instance so it can travel wherever an ActivityOptionsBase is expected,
 * fixed for the holder's lifetime.
 */
package app.core;

import android.app.ActivityOptions;

/** ActivityOptionsBase wrapper around an ActivityOptions handle. */
public final class ActivityOptionsHolder extends ActivityOptionsBase {

    public final ActivityOptions options;

    public ActivityOptionsHolder(ActivityOptions options) {
        this.options = options;
    }
}
