package app.core;

/**
 * Hands the bytes of a synchronous fetch to its waiter (none when the fetch failed, which is
 * reported) and lets the waiter go on.
 */
public final class DirectFetchCallback implements ResultSource.Subscriber {
    public final PipelineImageLoader imageLoader;
    public final Waiter waiter;
    public final ErrorReporter2 reporter;
    public final RequestContext request;

    public DirectFetchCallback(PipelineImageLoader imageLoader, Waiter waiter, ErrorReporter2 reporter, RequestContext request) {
        this.imageLoader = imageLoader;
        this.waiter = waiter;
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void onNewResult(ResultSource source) {
        waiter.bytes = source.getResult();
        waiter.latch.countDown();
    }

    @Override
    public void onFailure(ResultSource source) {
        PipelineImageLoader.reportFailure(reporter, (short) 327, "fetch failed", source.getFailure(), request);
        waiter.latch.countDown();
    }
}
