package app.core;

/**
 * The collector of MemInfo samples in a metrics task's ComponentMap.
 */
public final class MemInfoHandler {
}
