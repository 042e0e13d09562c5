package app.core;

/**
 * Shows one fetch at a time on its ProgressTarget. The fetch it waits for is named by id and its
 * FetchResult (dataSource); results of any other fetch are closed and dropped. Each new image
 * replaces the one shown before, which is then closed; the final result or the final failure ends
 * the wait.
 */
public class ProgressiveJobController {
    public final ProgressTarget progressTarget;
    /** The id of the fetch waited for. */
    public String id;
    /** The result of the fetch waited for; null once it has ended. */
    public FetchResult dataSource;
    /** The image shown, a CloseableReference this controller closes when it is replaced. */
    public Object image;

    public ProgressiveJobController(ProgressTarget progressTarget) {
        this.progressTarget = progressTarget;
    }

    public static boolean isCurrentDataSource(ProgressiveJobController controller, String id, FetchResult dataSource) {
        return id.equals(controller.id) && dataSource == controller.dataSource;
    }

    /**
     * A final failure of the current fetch ends it and shows cause; a stale fetch is only closed.
     */
    public static void handleFailure(ProgressiveJobController controller, String id, FetchResult dataSource,
                                     Throwable cause, boolean isFinal) {
        if (!isCurrentDataSource(controller, id, dataSource)) {
            dataSource.close();
            return;
        }
        if (isFinal) {
            controller.dataSource = null;
            controller.progressTarget.setFailure(cause);
        }
    }

    /**
     * Shows image (taking its reference) at progress, or at 1 when it is the final one. An image
     * of a stale fetch is closed with its fetch.
     */
    public static void handleNewResult(ProgressiveJobController controller, String id, FetchResult dataSource,
                                       Object image, float progress, boolean isFinal, boolean immediate,
                                       boolean deliveredImmediately) {
        if (!isCurrentDataSource(controller, id, dataSource)) {
            releaseImage(image);
            dataSource.close();
            return;
        }
        Object previous = controller.image;
        controller.image = image;
        boolean showNow = immediate || deliveredImmediately;
        if (isFinal) {
            controller.dataSource = null;
            controller.progressTarget.setImage(image, 1.0f, showNow);
        } else {
            controller.progressTarget.setImage(image, progress, showNow);
        }
        if (previous != null && previous != image) {
            releaseImage(previous);
        }
    }

    private static void releaseImage(Object image) {
        if (image instanceof CloseableReference) {
            CloseableReference.close((CloseableReference) image);
        }
    }
}
