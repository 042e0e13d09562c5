package app.core;

/**
 * Fetches the image of one request for an image drawable, on the background executor, and hands
 * the result to the drawable on the ui executor. The drawable applies it through the
 * ImageFetchController; a drawable that has since moved on to another request (its timestamp
 * differs) or was closed drops it.
 */
public final class FetchRunnable implements Runnable {
    public final ImageFetchController controller;
    public final long requestTimestamp;
    public final AnimationState drawable;
    public final FetchRequest request;
    /** What the caller passed with the request; the drawable holds it too. */
    public final Object payload;

    public FetchRunnable(ImageFetchController controller, long requestTimestamp, AnimationState drawable,
                          FetchRequest request, Object payload) {
        this.controller = controller;
        this.requestTimestamp = requestTimestamp;
        this.drawable = drawable;
        this.request = request;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final FetchResult result = controller.pipelineConfig.producerFactory.fetchDecodedImage(request);
        controller.uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(FetchResult result) {
        try {
            if (drawable.getTimestamp() != requestTimestamp || !drawable.isRunning()) {
                return;
            }
            drawable.setReference(result);
            if (result.getFailureCause() != null) {
                drawable.onFailure(result);
            } else {
                drawable.onNewResult(result);
            }
        } finally {
            // The drawable keeps its own reference to an applied image.
            result.close();
        }
    }
}
