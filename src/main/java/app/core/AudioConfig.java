package app.core;

import android.graphics.Bitmap;

/**
 * Makes the bitmaps postprocessors and animation frames draw into. Each comes in a reference;
 * when its last handle is closed the bitmap is recycled.
 */
public final class AudioConfig {
    private static final CloseableReference.Releaser RECYCLER = new CloseableReference.Releaser() {
        @Override
        public void release(Object value) {
            ((Bitmap) value).recycle();
        }
    };

    public CloseableReference createBitmap(int width, int height, Bitmap.Config config) {
        return CloseableReference.of(Bitmap.createBitmap(width, height, config), RECYCLER);
    }
}
