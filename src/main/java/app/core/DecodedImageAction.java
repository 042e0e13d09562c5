/*
 * Hands a decoded bitmap to an ImageView when run, but only if the view still exists and the
 * request id that ImageDecoderManager.instances holds for it equals this action's id. Otherwise
 * the bitmap is dropped.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class DecodedImageAction extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.photo.ImageDecoderManager$OnDecodedAction$1";
    public final ImageViewRef viewRef;
    public final long requestId;
    public final Bitmap bitmap;

    public DecodedImageAction(ImageViewRef imageViewRef, long requestId, Bitmap bitmap) {
        super("OnDecodedAction", "onDecoded");
        this.viewRef = imageViewRef;
        this.requestId = requestId;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // A null from the inner reference means the view is gone, so nothing is drawn.
        ImageView imageView = (ImageView) this.viewRef.viewRef.get();
        if (imageView == null) {
            return;
        }
        // With no entry for the view, no request is tracked for it and the bitmap is discarded.
        Object obj = ImageDecoderManager.instances.get(imageView);
        if (obj == null) {
            return;
        }
        Long l = (Long) obj;
        // Skip if the view has since been bound to a newer request.
        if (l.longValue() != this.requestId) {
            return;
        }
        imageView.setImageBitmap(this.bitmap);
    }
}
