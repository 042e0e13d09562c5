package app.core;

/** Stats of the samples taken by the sampling hook. */
public final class MetricHandler extends Snapshot {
}
