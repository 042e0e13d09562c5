/*
 * Receives a loaded bitmap for an image view target and shows it, skipping null or recycled
 * bitmaps, since neither can be drawn.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import ultra.lite.mod.media.AlbumGalleryActivity;

public final class AlbumImageLoaderCallback implements BitmapCallback {
    public final AlbumGalleryActivity activity;

    public AlbumImageLoaderCallback(AlbumGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Object target, Bitmap bitmap) {
        // The target must be an ImageView, or this cast throws ClassCastException.
        ImageView view = (ImageView)target;
        if (bitmap != null && !bitmap.isRecycled()) {
            view.setImageBitmap(bitmap);
        }

    }
}
