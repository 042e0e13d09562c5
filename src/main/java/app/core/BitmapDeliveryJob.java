/*
 * Holds the sink, diagnostics, request context and JPEG quality that deliverBitmap and
 * ResultConsumer.handleFailure read when a fetch ends.
 */
package app.core;

public final class BitmapDeliveryJob extends BitmapConsumer {
    public final FetchReporter producerListener;
    public final BytesCallback resultSink;
    public final ErrorReporter2 diagnostics;
    public final RequestContext context;
    /**
     * Passed to Bitmap.compress, which accepts qualities from 0 to 100.
     */
    public final int jpegQuality;

    public BitmapDeliveryJob(FetchReporter resultLogger, BytesCallback resultSink, ErrorReporter2 diagnostics,
                             RequestContext context, int jpegQuality) {
        this.producerListener = resultLogger;
        this.resultSink = resultSink;
        this.diagnostics = diagnostics;
        this.context = context;
        this.jpegQuality = jpegQuality;
    }
}
