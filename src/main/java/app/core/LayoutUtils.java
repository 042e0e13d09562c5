package app.core;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Helpers of the layouts built in code: the display scale, and layout params that the parent
 * accepts.
 */
public final class LayoutUtils {
    public static double scale = 1.0d;
    /** The display scale of text: density times the user's font scale. */
    public static double scaledDensity = 1.0d;

    public static void initialize(Resources resources) {
        scale = resources.getDisplayMetrics().density;
        scaledDensity = resources.getDisplayMetrics().scaledDensity;
    }

    /** Params of the parent's own kind, for a view that is not attached yet. */
    public static ViewGroup.LayoutParams generateLayoutParams(ViewGroup parent) {
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Applies the params that were changed in place after the view was added. */
    public static void finish(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(params);
        }
    }
}
