package app.core;

/**
 * Which gateway a session's measurements belong to.
 */
public final class Tracker {
    public volatile EventSink gateway;
}
