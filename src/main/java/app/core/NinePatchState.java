package app.core;

import android.graphics.Bitmap;

/**
 * Cached state for a nine-patch: its bitmap and the chunk that says how it stretches.
 */
public final class NinePatchState extends CachedDrawableState {
    public final Bitmap bitmap;
    public final byte[] chunk;

    public NinePatchState(long id, Bitmap bitmap, byte[] chunk) {
        super(id);
        this.bitmap = bitmap;
        this.chunk = chunk;
    }
}
