package app.core;

import android.graphics.Bitmap;

/**
 * Runs on the main thread for a bitmap that ManagerLargeMemoryCache evicted: recycles it unless an
 * image view that the decoder manager tracks still shows it.
 */
public final class ReleaseLargeBitmapTask implements Runnable {
    public final ManagerLargeMemoryCache cache;
    public final Bitmap bitmap;

    public ReleaseLargeBitmapTask(ManagerLargeMemoryCache cache, Bitmap bitmap) {
        this.cache = cache;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (!ReleaseBitmapTask.isShown(bitmap)) {
            bitmap.recycle();
        }
    }
}
