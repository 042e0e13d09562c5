package ultra.lite.mod.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The thin horizontal progress bar of the media pickers: a ProgressBar in the platform's
 * horizontal style.
 */
public class HorizontalProgressBar extends android.widget.ProgressBar {
    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
