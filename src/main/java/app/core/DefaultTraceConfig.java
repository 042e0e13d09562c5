package app.core;

/**
 * The trace config a tracing session starts with.
 */
public final class DefaultTraceConfig {
    public static final DefaultTraceConfig instance = new DefaultTraceConfig();
}
