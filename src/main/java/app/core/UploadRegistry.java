package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session's running media uploads by request id.
 */
public final class UploadRegistry {
    public final Map<Short, MediaUploader> uploaders = new ConcurrentHashMap<>();
}
