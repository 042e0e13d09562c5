/*
 * Runnable that sets the activity window's status bar color and then sets or clears a single
 * system UI visibility bit according to lightStatusBar.
 */
package app.core;

import android.view.View;

import ultra.lite.mod.FBLiteMainActivity;
import ultra.lite.mod.ui.AndroidWindowManager;

public final class StatusBarColorTask implements Runnable {

    public final AndroidWindowManager windowManager;
    public final FBLiteMainActivity activity;
    public final int statusBarColor;
    public final boolean lightStatusBar;

    public StatusBarColorTask(AndroidWindowManager windowManager, FBLiteMainActivity activity, int statusBarColor, boolean lightStatusBar) {
        this.windowManager = windowManager;
        this.activity = activity;
        this.statusBarColor = statusBarColor;
        this.lightStatusBar = lightStatusBar;
    }

    @Override
    public final void run() {
        // The color is applied on each run, whichever branch follows.
        activity.getWindow().setStatusBarColor(statusBarColor);
        View decorView = activity.getWindow().getDecorView();
        if (lightStatusBar) {
            // The light branch adds 8192 and keeps every other visibility flag.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        } else {
            // -8193 is the bitwise complement of 8192, so the AND clears only that bit and keeps
            // all the others.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
        }
    }
}
