package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The image loads under way, and when the last one finished. */
public final class ImageLoadState {
    public final Set<Object> pending = ConcurrentHashMap.newKeySet();
    public volatile long lastFinishedNanos;
}
