/*
 * Encodes a finished bitmap as JPEG at the job's quality and passes the bytes to the job's result
 * sink, or reports a null bitmap as a failure.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public abstract class BitmapConsumer extends ResultConsumer {
    public void deliverBitmap(Bitmap bitmap) {
        // Every caller must be a BitmapDeliveryJob, or this cast throws.
        BitmapDeliveryJob job = (BitmapDeliveryJob) this;
        if (bitmap == null) {
            job.resultSink.onBytesResult(null, "bitmap_null", null);
            FetchReporter.report(job.diagnostics, (short) 328, "bitmap==null", job.context, null);
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, job.jpegQuality, stream);
        byte[] bytes = stream.toByteArray();
        job.resultSink.onBytesResult(bytes, null, null);
    }
}
