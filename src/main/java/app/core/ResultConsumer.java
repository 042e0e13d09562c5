/*
 * Routes fetch results to one of two kinds of subclass. Bitmap delivery jobs get the final bitmap
 * or a failure through their result sink. Tagged payloads forward results, failures and progress
 * to their ProgressiveJobController. The final listener methods handle payload closing: a failure
 * always closes it, a new result closes it only when finished, and a cancellation does nothing.
 */
package app.core;

import android.graphics.Bitmap;

public abstract class ResultConsumer implements ResultListener {

    @Override
    public final void onCancellation(FetchResult payload) {
    }

    @Override
    public final void onFailure(FetchResult payload) {
        try {
            handleFailure(payload);
        } finally {
            payload.close();
        }
    }

    @Override
    public final void onNewResult(FetchResult payload) {
        // isFinal is taken before handling. A non-final payload stays open for later updates, and
        // a finished one is closed whether handling returns or throws.
        boolean isFinal = payload.isFinished();
        try {
            handleSuccess(payload);
            if (!isFinal) {
                return;
            }
        } catch (Throwable e) {
            if (isFinal) {
                payload.close();
            }
            throw e;
        }
        payload.close();
    }

    /**
     * Any subclass that is not a BitmapDeliveryJob must be a TaggedPayload, or the cast throws.
     */
    public void handleFailure(FetchResult payload) {
        if (!(this instanceof BitmapDeliveryJob)) {
            TaggedPayload tag = (TaggedPayload) this;
            ProgressiveJobController.handleFailure(tag.request, tag.tag, payload, payload.getFailureCause(), true);
            return;
        }
        BitmapDeliveryJob job = (BitmapDeliveryJob) this;
        job.resultSink.onBytesResult(null, "failure_called", payload.getFailureCause());
        FetchReporter.report(job.diagnostics, (short) 328, "onFailure", job.context, payload);
    }

    /**
     * A finished result with no image counts as a failure, reported with a NullPointerException,
     * and a non-final empty result is ignored. The bitmap path acts only on the finished result
     * and releases the image reference after delivery, even if delivery throws.
     */
    public void handleSuccess(FetchResult payload) {
        if (!(this instanceof BitmapConsumer)) {
            TaggedPayload tag = (TaggedPayload) this;
            boolean isFinal = payload.isFinished();
            float progress = payload.getProgress();
            Object image = payload.getResult();
            if (image != null) {
                ProgressiveJobController.handleNewResult(tag.request, tag.tag, payload, image, progress, isFinal, tag.enabled, false);
            } else if (isFinal) {
                ProgressiveJobController.handleFailure(tag.request, tag.tag, payload, new NullPointerException(), true);
                return;
            } else {
                return;
            }
        } else {
            BitmapConsumer consumer = (BitmapConsumer) this;
            if (payload.isFinished()) {
                CloseableReference ref = (CloseableReference) payload.getResult();
                Bitmap bitmap = (ref == null || !(ref.get() instanceof BitmapHolder)) ? null : ((BitmapHolder) ref.get()).getBitmap();
                try {
                    consumer.deliverBitmap(bitmap);
                } finally {
                    CloseableReference.close(ref);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onProgressUpdate(FetchResult payload) {
        if (!(this instanceof TaggedPayload)) {
            return;
        }
        TaggedPayload tag = (TaggedPayload) this;
        boolean isFinal = payload.isFinished();
        float progress = payload.getProgress();
        ProgressiveJobController controller = tag.request;
        // A payload that is no longer the controller's current data source is closed and dropped;
        // otherwise only non-final progress reaches the progress target.
        if (!ProgressiveJobController.isCurrentDataSource(controller, tag.tag, payload)) {
            AppLog.isLoggable(2);
            payload.close();
        } else if (!isFinal) {
            controller.progressTarget.setProgress(progress, false);
        }
    }
}
