package app.core;

/**
 * The state a network fetcher keeps for one request: where the image goes and the request's
 * producer context.
 */
public abstract class FetchState {
    public final ImagePool fetchTarget;
    public final ProducerContext context;

    public FetchState(ImagePool fetchTarget, ProducerContext context) {
        this.fetchTarget = fetchTarget;
        this.context = context;
    }
}
