/*
 * Image helpers: fetchImage delegates to ImageFetcher.loadImage, and getDimensions reads an
 * image's size without decoding pixels.
 */
package app.core;

import android.graphics.BitmapFactory;

public abstract class ImageDecoderBase {

    public void fetchImage(
            ActiveSession session,
            long imageId,
            BytesCallback callback) {
        ImageFetcher.loadImage(session, imageId, callback);
    }

    public int[] getDimensions(byte[] imageBytes, int offset, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        // Only the header is read; -1 on either side means it couldn't be decoded, so this throws.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new RuntimeException("Error decoding image for width/height");
        }

        return new int[]{options.outWidth, options.outHeight};
    }
}
