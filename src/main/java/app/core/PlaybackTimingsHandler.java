package app.core;

/**
 * The collector of PlaybackTimings samples in a metrics task's ComponentMap.
 */
public final class PlaybackTimingsHandler {
}
