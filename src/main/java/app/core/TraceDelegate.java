package app.core;

/**
 * The image pipeline's tracing; FrescoTracing traces only while one is installed.
 */
public interface TraceDelegate {
}
