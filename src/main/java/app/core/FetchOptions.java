package app.core;

import android.graphics.Bitmap;

/**
 * What an ImageRequestFactory puts into the request it builds from a uri: how soon and how far
 * it is fetched, which cache keeps its bytes, how the image is resized, rotated and rounded, and
 * the bitmap config or processor options of its decode.
 */
public final class FetchOptions {
    public Priority priority;
    public FetchLevel requestLevel;
    public CacheType cacheChoice;
    public ImageSize resizeOptions;
    public RotationSpec rotationOptions;
    public RoundingSpec roundingOptions;
    public Bitmap.Config bitmapConfig;
    public ProcessorOptions processorOptions;
}
