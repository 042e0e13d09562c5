package app.core;

import android.graphics.Bitmap;

/**
 * Gets a loaded bitmap together with the target it was loaded for.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Object target, Bitmap bitmap);
}
