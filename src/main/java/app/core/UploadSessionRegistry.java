package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The upload sessions by their progress session id: one table of all sessions (unifiedSessions,
 * used with server flag 722 on), else the sessions whose progress is shown and those that can be
 * cancelled.
 */
public final class UploadSessionRegistry {
    private static final UploadSessionRegistry INSTANCE = new UploadSessionRegistry();

    public final Map<String, UploadSession> unifiedSessions = new ConcurrentHashMap<>();
    public final Map<String, UploadSession> progressSessions = new ConcurrentHashMap<>();
    public final Map<String, UploadSession> cancelSessions = new ConcurrentHashMap<>();

    public static UploadSessionRegistry getInstance() {
        return INSTANCE;
    }
}
