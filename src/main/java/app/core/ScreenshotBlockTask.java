/*
 * Runnable that sets or clears the platform FLAG_SECURE bit (8192) on the window of the activity
 * from AppContext.instance. This keeps the window's content out of screenshots. Below API level
 * 23, when refreshWindow is set, it removes and re-adds the decor view so the flag change applies
 * to a window that is already laid out.
 */
package app.core;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

import ultra.lite.mod.FBLiteMainActivity;

public final class ScreenshotBlockTask extends NamedRunnable {
    public final boolean secure;
    public final boolean refreshWindow;

    public ScreenshotBlockTask(boolean secure, boolean refreshWindow) {
        super("ScreenshotBlockUtil", "adjustSecureWindowFlag");
        this.secure = secure;
        this.refreshWindow = refreshWindow;
    }

    @Override
    public void run() {
        // With no current activity or holder, window stays null and nothing changes.
        FBLiteMainActivity activity = AppContext.instance.getActivity();
        if (activity != null) {
            ActivityViewHolder holder = activity.getActivityHolder();
            Window window = null;
            if (holder != null) {
                window = holder.activity.getWindow();
            }

            // 1. Toggle secure flag
            if (window != null) {
                if (secure) {
                    window.addFlags(8192);
                } else {
                    window.clearFlags(8192);
                }
            }

            // 2. Refresh window if needed
            if (refreshWindow && window != null && Build.VERSION.SDK_INT < 23) {
                // holder is non-null here, because window is only assigned from it.
                WindowManager wm = holder.activity.getWindowManager();
                // The view is re-added only if it has been laid out, using the window's current
                // attributes, which include the updated flag.
                if (wm != null && ViewCompat.isLaidOut(window.getDecorView())) {
                    wm.removeViewImmediate(window.getDecorView());
                    wm.addView(window.getDecorView(), window.getAttributes());
                }
            }
        }
    }
}
