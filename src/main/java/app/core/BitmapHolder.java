package app.core;

import android.graphics.Bitmap;

/**
 * A decoded image that is one bitmap.
 */
public interface BitmapHolder {
    Bitmap getBitmap();
}
