package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Runs on the main thread for a bitmap that ManagerImageDecoder evicted: recycles it unless an image
 * view that the decoder manager tracks still shows it.
 */
public final class ReleaseBitmapTask implements Runnable {
    public final ManagerImageDecoder cache;
    public final Bitmap bitmap;

    public ReleaseBitmapTask(ManagerImageDecoder cache, Bitmap bitmap) {
        this.cache = cache;
        this.bitmap = bitmap;
    }

    /** True while an ImageView in ImageDecoderManager.instances draws the bitmap. */
    public static boolean isShown(Bitmap bitmap) {
        synchronized (ImageDecoderManager.instances) {
            for (Object view : ImageDecoderManager.instances.keySet()) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() == bitmap) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void run() {
        if (!isShown(bitmap)) {
            bitmap.recycle();
        }
    }
}
