package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media files (MediaItem) the gallery listed, under the ids the server names them by.
 */
public final class MediaFileStore {
    public final Map files = new ConcurrentHashMap();
}
