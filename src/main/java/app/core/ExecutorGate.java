package app.core;

/** Lets tasks through to the executors of the handler factory the source holds. */
public final class ExecutorGate {
    public final SourceHolder source;

    public ExecutorGate(SourceHolder source) {
        this.source = source;
    }
}
