package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One decode on ImageDecoderManager's queue: the platform decoder reads the first length bytes,
 * subsampled by powers of two while that stays at least the output size, and the bitmap is scaled
 * to the parameters' output size. The image view gets it on the main thread (before the bitmap is
 * cached, so an eviction's release, posted later, sees it shown), it is kept in
 * ImageDecoderManager.decoder under the parameters, and the request stops being pending. Bytes that
 * do not decode only end the pending mark.
 */
public final class DecodeTask implements Runnable {
    public final ImageDecoderManager manager;
    public final byte[] bytes;
    public final int length;
    public final long requestId;
    public final DecoderParameters parameters;
    public final ImageViewRef viewRef;

    public DecodeTask(ImageDecoderManager manager, byte[] bytes, int length, long requestId, DecoderParameters parameters, ImageViewRef viewRef) {
        this.manager = manager;
        this.bytes = bytes;
        this.length = length;
        this.requestId = requestId;
        this.parameters = parameters;
        this.viewRef = viewRef;
    }

    @Override
    public final void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= parameters.outImageWidth
                    && options.outHeight / (sampleSize * 2) >= parameters.outImageHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options);
            if (bitmap != null) {
                if (bitmap.getWidth() != parameters.outImageWidth || bitmap.getHeight() != parameters.outImageHeight) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, parameters.outImageWidth, parameters.outImageHeight, true);
                    if (scaled != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = scaled;
                }
                MainThreadExecutor.instance.execute(new DecodedImageAction(viewRef, requestId, bitmap));
                ImageDecoderManager.decoder.put(parameters, bitmap);
            }
        } finally {
            synchronized (manager.lock) {
                manager.pendingRequests.remove(parameters);
            }
        }
    }
}
