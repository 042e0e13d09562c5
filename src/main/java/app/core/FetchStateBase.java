package app.core;

/**
 * A fetch state that also holds the consumer its fetch reports to, set when the fetch starts.
 */
public abstract class FetchStateBase extends FetchState {
    public FetchConsumer consumer;

    public FetchStateBase(ImagePool fetchTarget, ProducerContext context) {
        super(fetchTarget, context);
    }
}
