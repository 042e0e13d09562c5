/*
 * ActivityBinder implementation that only holds the WaitForInitActivity given at construction, in
 * a public final field.
 */
package app.core;

import com.facebook.appupdate.WaitForInitActivity;

public final class ActivityBinder2 implements ActivityBinder {
    public final WaitForInitActivity activity;

    public ActivityBinder2(WaitForInitActivity waitForInitActivity) {
        this.activity = waitForInitActivity;
    }
}
