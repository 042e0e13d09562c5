package app.core;

/**
 * The collector of ThreadInfo samples in a metrics task's ComponentMap.
 */
public final class ThreadInfoHandler {
}
