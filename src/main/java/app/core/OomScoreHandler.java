package app.core;

/**
 * The collector of OomScoreInfo samples in a metrics task's ComponentMap.
 */
public final class OomScoreHandler {
}
