/*
 * Caches bitmaps weighted by getByteCount; each onEvicted call does not release the old bitmap
 * itself but hands it to a ReleaseLargeBitmapTask run through MainThreadExecutor.instance.
 */
package app.core;

import android.graphics.Bitmap;

public final class ManagerLargeMemoryCache extends LargeMemoryCache {
    public final ImageDecoderManager manager;

    public ManagerLargeMemoryCache(ImageDecoderManager manager, int capacity) {
        super(capacity);
        this.manager = manager;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return ((Bitmap) value).getByteCount();
    }

    @Override
    public final void onEvicted(boolean evicted, Object key, Object oldValue, Object newValue) {
        Bitmap bitmap = (Bitmap)oldValue;
        MainThreadExecutor.instance.execute(new ReleaseLargeBitmapTask(this, bitmap));
    }
}
