/*
 * Computes and carries the output size for decoding an image into a container, scaling the image
 * to fit inside while keeping its aspect ratio and capping the scale at 5. The static compute
 * method is the entry point, and the constructor only stores values. Equality and hashing both
 * cover all nine stored fields, so two results are equal only when the image id, input sizes and
 * output sizes all match.
 */
package app.core;

public final class DecoderParameters {
    public final long imageId;
    private final int containerHeight;
    private final int containerWidth;
    private final int imageWidth;
    private final int imageHeight;
    public final int outImageWidth;
    public final int outImageHeight;
    public final int w;
    public final int h;

    public DecoderParameters(long imageId, int containerWidth, int containerHeight, int imageWidth, int imageHeight, int outImageWidth, int outImageHeight, int w, int h) {
        this.imageId = imageId;
        this.containerHeight = containerHeight;
        this.containerWidth = containerWidth;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.outImageWidth = outImageWidth;
        this.outImageHeight = outImageHeight;
        this.w = w;
        this.h = h;
    }

    /**
     * Returns null when any image or container dimension is zero or negative. Otherwise the scale
     * first fits the height, then shrinks to fit the width if needed: for container 100x200 and
     * image 50x40, scale is 200/40 = 5.0, and 5.0*50 = 250 exceeds 100, so scale becomes 100/50 =
     * 2.0, giving output 100x80.
     */
    public static DecoderParameters compute(long id, int containerW, int containerH, int imageW, int imageH) {

        // Converting to double keeps the scale ratios from using integer division.
        final double inverseImageHeight = 1.0 * imageH;
        final double inverseImageWidth = 1.0 * imageW;
        double scale;

        if ((imageW <= 0) || (imageH <= 0) || (containerH <= 0) || (containerW <= 0)) {
            return null;
        }

        // if we want to scale to fill the height of the container then
        // scale = containerH / imageH
        scale = containerH * 1.0 / inverseImageHeight;
        if (scale * inverseImageWidth > containerW) {
            // if we would overflow the width, downscale from setting the height
            scale = 1.0 * (containerW * 1.0 / inverseImageWidth);
        }

        // clamp the scale to at most 5
        if (scale > 5.0) {
            // The cap applies after fitting, so small images are enlarged at most fivefold: image
            // 10x20 in a 1000x1000 container gives scale 50, capped to 5, output 50x100.
            scale = 5.0;
        }

        // The int casts truncate toward zero, so an output size can fall up to one pixel short of
        // the exact product.
        final int scaledHeight = (int) (inverseImageHeight * scale);
        final int scaledWidth =
                (int) (inverseImageWidth * scale);

        // w and h receive the same values as the output width and height.
        return new DecoderParameters(id, containerW, containerH, imageW, imageH, scaledWidth, scaledHeight, scaledWidth, scaledHeight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        DecoderParameters that = (DecoderParameters) obj;

        return this.containerHeight == that.containerHeight
                && this.containerWidth == that.containerWidth
                && this.h == that.h
                && this.imageHeight == that.imageHeight
                && this.imageId == that.imageId
                && this.imageWidth == that.imageWidth
                && this.outImageHeight == that.outImageHeight
                && this.outImageWidth == that.outImageWidth
                && this.w == that.w;
    }

    @Override
    public final int hashCode() {
        int result = this.containerHeight;

        result = 31 * result + this.containerWidth;
        result = 31 * result + this.h;
        result = 31 * result + this.imageHeight;
        result = 31 * result + ((int) (this.imageId ^ (this.imageId >>> 32)));
        result = 31 * result + this.imageWidth;
        // The constant terms mixed in here and below depend on no field, so the hash stays
        // consistent with equals.
        result = 31 * result + 0;
        result = 31 * result + this.outImageHeight;
        result = 31 * result + this.outImageWidth;
        result = 31 * result + 0;
        result = 31 * result + 1;
        result = 31 * result + this.w;
        result = 31 * result + 0;
        result = 31 * result + 0;

        return result;
    }

    @Override
    public final String toString() {
        // isCropToFit, transparencySize, x and y are printed as fixed values and are not stored on
        // the object.
        return "ImageDecoderParameter{containerHeight=" + this.containerHeight +
               ", containerWidth=" + this.containerWidth +
               ", h=" + this.h +
               ", imageHeight=" + this.imageHeight +
               ", imageId=" + this.imageId +
               ", imageWidth=" + this.imageWidth +
               ", isCropToFit=" + false +
               ", outImageHeight=" + this.outImageHeight +
               ", outImageWidth=" + this.outImageWidth +
               ", transparencySize=" + 0 +
               ", w=" + this.w +
               ", x=" + 0 +
               ", y=" + 0 +
               '}';

    }

}
