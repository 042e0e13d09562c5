package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

/**
 * A context with a theme of its own over the base context, so that a style can be applied to the
 * views built with it (VideoLayoutFactory's seek bar) without changing the activity's theme.
 */
public class SplashContext extends ContextThemeWrapper {
    private final int themeResId;

    public SplashContext(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // Theme 0 keeps the copy of the base context's theme instead of the platform default.
        if (themeResId != 0) {
            super.onApplyThemeResource(theme, resid, first);
        }
    }
}
