package app.core;

import android.content.res.Resources;
import android.view.View;

import ultra.lite.mod.widget.IAndroidRendererView;

/**
 * Tells a renderer view whether the soft keyboard is shown, from the height its measure pass is
 * offered: a height that falls short of the display by more than a keyboard's least height means
 * the keyboard takes the rest.
 */
public final class ViewMeasureHelper {
    /** The least height, in dp, that counts as a keyboard rather than bars or decorations. */
    private static final int MIN_KEYBOARD_DP = 100;

    private final Resources resources;
    private final IAndroidRendererView rendererView;
    private int keyboardHeight;

    public ViewMeasureHelper(Resources resources, IAndroidRendererView rendererView) {
        this.resources = resources;
        this.rendererView = rendererView;
    }

    public void measure(View view, int heightMeasureSpec) {
        // An unbounded pass offers no height to compare.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return;
        }
        int offered = View.MeasureSpec.getSize(heightMeasureSpec);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int missing = resources.getDisplayMetrics().heightPixels - location[1] - offered;
        boolean shown = missing > MIN_KEYBOARD_DP * resources.getDisplayMetrics().density;
        boolean wasShown = rendererView.isSoftKeyboardShown();
        if (shown && !wasShown) {
            keyboardHeight = missing;
            rendererView.onSoftKeyboardShown(missing);
        } else if (!shown && wasShown) {
            keyboardHeight = 0;
            rendererView.onSoftKeyboardHidden();
        } else if (shown && missing != keyboardHeight) {
            keyboardHeight = missing;
            rendererView.onKeyboardStateChanged(true, missing);
        }
    }
}
