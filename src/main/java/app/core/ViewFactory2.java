package app.core;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Makes the pieces of the screencast control panel: its buttons, and the window parameters that
 * float it over other apps.
 */
public final class ViewFactory2 {
    /** A button taking one equal share of the panel's width. */
    public static Button createButton(Context context) {
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /**
     * An overlay window across the bottom of the screen that takes no key focus, so the app below
     * keeps working; flags are added to the window's own.
     */
    public static WindowManager.LayoutParams createLayoutParams(int flags) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | flags, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        return params;
    }
}
