package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The size of the client's drawing surface in pixels: the "view_width"/"view_height" settings the
 * view stores, else the display's size.
 */
public final class DisplaySurface {
    public final int getWidth() {
        int width = Preferences.getInt("view_width", 0);
        return width > 0 ? width : metrics().widthPixels;
    }

    public final int getHeight() {
        int height = Preferences.getInt("view_height", 0);
        return height > 0 ? height : metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        Context context = AppContextHolder.getContext();
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
