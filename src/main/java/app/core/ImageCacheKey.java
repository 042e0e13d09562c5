package app.core;

/**
 * The key a decoded image is kept under in the DecodedImageCache: the id of the image it was
 * decoded from.
 */
public final class ImageCacheKey {
    public final long imageId;

    public ImageCacheKey(long imageId) {
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageCacheKey && ((ImageCacheKey) obj).imageId == imageId;
    }

    @Override
    public int hashCode() {
        return (int) (imageId ^ (imageId >>> 32));
    }

    @Override
    public String toString() {
        return "ImageCacheKey{" + imageId + "}";
    }
}
