package app.core;

/**
 * Decode options passed on with a request's processor options.
 */
public final class PlaybackConfig {
}
