package app.core;

/**
 * Where a media session's output goes.
 */
public interface MediaSink {
}
