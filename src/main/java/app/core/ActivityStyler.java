package app.core;

import android.app.Activity;

import ultra.lite.mod.R;

/**
 * Gives a settings activity the app's look: the status bar takes the blue of its header.
 */
public final class ActivityStyler {
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.facebook_blue));
    }
}
