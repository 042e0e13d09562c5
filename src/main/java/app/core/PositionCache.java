package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open video cache sessions by the URL they serve; a session is in it from when it opens until
 * it is closed. Also the per-video state shared by every video view, keyed by video id: the last
 * playback position and the duration in milliseconds, and the videos kept out of inline autoplay;
 * muted is the sound setting the user chose for inline videos (true: sound on).
 */
public final class PositionCache {
    public static final Map<String, Long> POSITIONS = new ConcurrentHashMap<>();
    public static final Map<String, Long> positions = POSITIONS;
    public static final Map<String, Long> durations = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> suppressed = new ConcurrentHashMap<>();
    public static volatile boolean muted;

    /**
     * Whether an inline video plays with sound: never for one the channel gate lets through (it
     * plays silently in the feed), else the user's setting.
     */
    public static boolean isMuted(ChannelState channelState) {
        if (ModeGate.isAllowed(channelState)) {
            return false;
        }
        return muted;
    }

    public static final Map<String, MediaCacheSession> sessionsByUrl = new ConcurrentHashMap<>();
}
