package app.core;

/**
 * The image pipeline tracing that AppInitializer installs.
 */
public final class FrescoTracingImpl implements TraceDelegate {
}
