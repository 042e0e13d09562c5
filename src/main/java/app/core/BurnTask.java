package app.core;

/**
 * A burn waiting for its original image to load (ImageBurner.burnImage): the loaded bytes are
 * burned with the request's parameters; a failed load ends in onFailure.
 */
public final class BurnTask {
    public final Runnable onFailure;
    public final ActiveSession viewHost;
    public final long newSpan;
    public final Runnable onSuccess;
    public final Runnable onEmpty;
    public final String draggableComponents;
    public final String componentsToTransform;
    public final String maskId;
    public final BurnRequest imageUrlPath;
    public final boolean imageParamIsId;

    public BurnTask(Runnable onFailure, ActiveSession viewHost, long newSpan, Runnable onSuccess, Runnable onEmpty, String draggableComponents, String componentsToTransform, String maskId, BurnRequest imageUrlPath, boolean imageParamIsId) {
        this.onFailure = onFailure;
        this.viewHost = viewHost;
        this.newSpan = newSpan;
        this.onSuccess = onSuccess;
        this.onEmpty = onEmpty;
        this.draggableComponents = draggableComponents;
        this.componentsToTransform = componentsToTransform;
        this.maskId = maskId;
        this.imageUrlPath = imageUrlPath;
        this.imageParamIsId = imageParamIsId;
    }

    public void onLoaded(byte[] imageBytes) {
        try {
            ImageBurner.burnImageBytes(viewHost, imageBytes, newSpan, onSuccess, onFailure, onEmpty, draggableComponents, componentsToTransform, maskId, imageUrlPath, imageParamIsId);
        } catch (RuntimeException burnError) {
            ImageBurner.logBurnError("image_burning_exception", burnError);
            onFailure.run();
        }
    }

    public void onLoadFailed(Throwable error) {
        ImageBurner.logBurnError("image_read_failed", error);
        onFailure.run();
    }
}
