package ultra.lite.mod.widget;

import android.graphics.Bitmap;
import android.view.View;

import app.core.Listener;

/**
 * A view that shows the window manager's screens (software, GL or component renderer): it takes
 * the drawn frames, tells frame listeners of each frame, tracks the soft keyboard and can hand its
 * touches to another view.
 */
public interface IAndroidRendererView {
    void addFrameListener(Listener listener);

    void removeFrameListener(Listener listener);

    View getView();

    /** Shows a frame of ARGB pixels, one int per pixel, row after row. */
    void drawPixels(int[] argb);

    boolean isSoftKeyboardShown();

    /** The keyboard's height changed while it stays shown. */
    void onKeyboardStateChanged(boolean shown, int height);

    void onSoftKeyboardHidden();

    void onSoftKeyboardShown(int height);

    int getFrameRateLoggerFpsSampleRate();

    Bitmap getScreenshot();

    void onPause();

    void onResume();

    /** Hands every touch to the given view, or to this view again when it is null. */
    void setForwardEvents(View view);
}
