package app.core;

import android.graphics.Bitmap;

/**
 * A decoded image that is one complete bitmap; closing it recycles the bitmap.
 */
public final class BitmapImage implements CloseableImage, BitmapHolder {
    private Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void close() {
        Bitmap closed;
        synchronized (this) {
            closed = bitmap;
            bitmap = null;
        }
        if (closed != null) {
            closed.recycle();
        }
    }
}
