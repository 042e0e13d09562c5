package app.core;

/**
 * Loads image bytes: it fetches a request's URI through the image pipe and hands the bytes, or the
 * failure, to the callback.
 */
public final class PipelineImageLoader {
    public static final CallerInfo CALLER_INFO = new CallerInfo("PipelineImageLoader");
    public final RequestProvider requests = new RequestProvider();
    /**
     * How many list items ahead of the shown one get their images fetched ahead; 0 leaves the
     * images of list items to be fetched when they are shown.
     */
    public int count;

    /**
     * The fetch-ahead entry of a node's image (its image id is the node's stamp), or null when no
     * screen named where that image is. Its two shorts are those of a prefetched-images table
     * entry that sets neither (0 and -1).
     */
    public ScanInfo lookup(ViewNode node) {
        long imageId = node.getStamp();
        RequestBuilder builder = requests.newBuilder(imageId);
        if (builder == null) {
            return null;
        }
        return new ScanInfo(builder.build(), 0, imageId, (short) 0, (short) -1);
    }

    /**
     * Fetches ahead the images of the batch's pending scan entries (a shown screen's images), so
     * that they are cached when drawn.
     */
    public void load(ActionBuffer batch, int position, int flags, LoadReason reason, short source) {
        ImagePipe pipe = PipelineRegistry.instance.getPipeline();
        for (Object entry : batch.pending) {
            ScanInfo info = (ScanInfo) entry;
            pipe.schedule(info.source, new CallerContext(CALLER_INFO.entryPoint, -1, 0, info.length));
        }
    }

    /** Reports a failed image fetch (with its request, if any) under the id. */
    public static void reportFailure(ErrorReporter2 reporter, short id, String message, Throwable error, RequestContext request) {
        reporter.reportError(id, request != null ? message + " uri=" + request.uri : message, error);
    }

    /** Who asks for images, as logged with each request. */
    public static final class CallerInfo {
        public final String entryPoint;

        public CallerInfo(String entryPoint) {
            this.entryPoint = entryPoint;
        }
    }

    /**
     * Fetches the request's image through the pipe (its caches first) and hands the bytes, or the
     * failure, to the callback.
     */
    public void load(RequestBuilder request, int percent, int flags, int viewWidth, int viewHeight,
            BytesCallback callback, CacheStore cacheStore, CallerContext callerContext) {
        ResultSource source = PipelineRegistry.instance.getPipeline().schedule(request.build(), callerContext);
        source.subscribe(new ResultSource.Subscriber() {
            @Override
            public void onNewResult(ResultSource result) {
                callback.onBytesResult(result.getResult(), null, null);
            }

            @Override
            public void onFailure(ResultSource result) {
                callback.onBytesResult(null, "image_fetch_failed", result.getFailure());
            }
        }, IoExecutor.INSTANCE);
    }
}
