package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The image files saved on the device for image ids (spans), such as burned images, so they can
 * be loaded again by id (ImageLoader).
 */
public final class LocalImagePaths {
    public static final LocalImagePaths instance = new LocalImagePaths();

    private final Map<Long, String> paths = new ConcurrentHashMap<>();

    public void setPath(long span, String path, int flags) {
        paths.put(span, path);
    }

    public String getPath(long span) {
        return paths.get(span);
    }
}
