package app.core;

/**
 * Where a ProgressiveJobController shows its fetch: the images as they come, the progress, and the
 * failure. With immediate the change shows at once, without a fade.
 */
public interface ProgressTarget {
    void setImage(Object image, float progress, boolean immediate);

    void setProgress(float progress, boolean immediate);

    void setFailure(Throwable cause);
}
