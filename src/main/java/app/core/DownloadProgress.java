package app.core;

/**
 * The state of an HttpNetworkFetcher fetch: when it was submitted, when the response came and
 * when the fetch completed (clock ms). The constructor only passes its arguments on.
 */
public final class DownloadProgress extends FetchState {
    public long submitTime;
    public long fetchStartTime;
    public long completeTime;

    public DownloadProgress(ImagePool imagePool, ProducerContext requestContext) {
        super(imagePool, requestContext);
    }
}
