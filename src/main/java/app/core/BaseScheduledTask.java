package app.core;

/**
 * A metrics task that perf markers carry (ComponentSetProvider builds them): its collectors, its
 * writers, the sink the fields go to, its options and the result's encoder or decoder.
 */
public class BaseScheduledTask {
    public final Collector collector;
    public final TransformCollector transformCollector;
    public final FieldSink fieldSink;
    public final TaskOptions options;
    public final Object resultCoder;

    public BaseScheduledTask(Collector collector, TransformCollector transformCollector, FieldSink fieldSink,
            TaskOptions options, Object resultCoder) {
        this.collector = collector;
        this.transformCollector = transformCollector;
        this.fieldSink = fieldSink;
        this.options = options;
        this.resultCoder = resultCoder;
    }
}
