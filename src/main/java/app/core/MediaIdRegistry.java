package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gallery files the server was told about, by the media id it was given for each, so a later
 * request for an id finds the file.
 */
public final class MediaIdRegistry {
    public static final MediaIdRegistry instance = new MediaIdRegistry();

    private final Map<Long, String> paths = new ConcurrentHashMap<>();

    /** Records the file of a media id; a null path forgets the id. */
    public void recordMedia(long mediaId, String filePath, int flags) {
        if (filePath == null) {
            paths.remove(mediaId);
        } else {
            paths.put(mediaId, filePath);
        }
    }

    public String getPath(long mediaId) {
        return paths.get(mediaId);
    }
}
