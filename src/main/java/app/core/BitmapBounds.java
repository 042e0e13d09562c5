package app.core;

import android.graphics.BitmapFactory;

/**
 * Reads an encoded image's size without decoding its pixels.
 */
public final class BitmapBounds {
    /**
     * The {width, height} of the image in data from offset, length bytes long (0 for up to the
     * end); throws IllegalArgumentException when the bytes are not an image.
     */
    public static int[] decodeDimensions(byte[] data, int offset, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length == 0 ? data.length - offset : length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not a decodable image");
        }
        return new int[] {options.outWidth, options.outHeight};
    }
}
