package app.core;

/**
 * A decoded bitmap as a cacheable image: it holds its own handle on the bitmap reference it was
 * given (the caller keeps theirs), with the image's quality, rotation angle and EXIF orientation.
 * Closing it releases that handle; reference is null afterwards.
 */
public final class ImageWrapper implements CloseableImage {
    public CloseableReference reference;
    public final QualityInfo qualityInfo;
    public final int rotationAngle;
    public final int exifOrientation;

    public ImageWrapper(CloseableReference bitmapReference, QualityInfo qualityInfo, int rotationAngle, int exifOrientation) {
        this.reference = bitmapReference.clone();
        this.qualityInfo = qualityInfo;
        this.rotationAngle = rotationAngle;
        this.exifOrientation = exifOrientation;
    }

    @Override
    public QualityInfo getQuality() {
        return this.qualityInfo;
    }

    @Override
    public void close() {
        CloseableReference held;
        synchronized (this) {
            held = this.reference;
            this.reference = null;
        }
        CloseableReference.close(held);
    }
}
