package app.core;

import java.util.EnumMap;
import java.util.Map;

/**
 * The event logger of one video in one placement: each playback event goes to analytics as
 * "video_" plus the event's name, with the video id, the placement and the event's values.
 */
public final class DrmConfig {
    public final String videoId;
    public final ViewMode placement;

    public DrmConfig(String videoId, ViewMode placement) {
        this.videoId = videoId;
        this.placement = placement;
    }

    private static String eventName(Integer eventType) {
        switch (eventType) {
            case 0: return "video_requested_playing";
            case 1: return "video_paused";
            case 2: return "video_complete";
            case 3: return "video_error";
            case 5: return "video_started";
            case 6: return "video_cancelled_requested_playing";
            case 7: return "video_resumed";
            case 8: return "video_sound_on";
            case 9: return "video_sound_off";
            case 10: return "video_view_threshold_reached";
            default: return "video_event_" + eventType;
        }
    }

    /**
     * withViewability adds the view's viewability, unless it is negative (not measured).
     */
    public static void logEvent(DrmConfig logger, Integer eventType, EnumMap<LogKey, Object> data,
                                boolean withViewability, float viewability) {
        AnalyticsEvent event = new AnalyticsEvent(eventName(eventType));
        event.putString("video_id", logger.videoId);
        event.putString(LogKey.PLAYER_ORIGIN.key, logger.placement.label);
        for (Map.Entry<LogKey, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            event.put(entry.getKey().key, value instanceof Enum ? value.toString() : value);
        }
        if (withViewability && viewability >= 0.0f) {
            event.put(LogKey.VIEWABILITY_PERCENTAGE.key, viewability);
        }
        AnalyticsEvent.log(event);
    }

    /**
     * Positions in seconds: where the last play started and where playback is now; a seek source
     * and frame counts only when known (not negative, counts above 0).
     */
    public static EnumMap<LogKey, Object> createTimeData(float lastStartTime, float currentTime,
                                                         float seekSourceTime, int decodedFrames,
                                                         int droppedFrames) {
        EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
        data.put(LogKey.VIDEO_LAST_START_TIME_POSITION, lastStartTime);
        data.put(LogKey.VIDEO_TIME_POSITION, currentTime);
        if (seekSourceTime >= 0.0f) {
            data.put(LogKey.VIDEO_SEEK_SOURCE_TIME_POSITION, seekSourceTime);
        }
        if (decodedFrames > 0) {
            data.put(LogKey.DECODED_FRAMES, decodedFrames);
        }
        if (droppedFrames > 0) {
            data.put(LogKey.DROPPED_FRAMES, droppedFrames);
        }
        return data;
    }

    /** The playing video's viewability moved into another bucket. */
    public void reportProgress(float positionSeconds, float viewability) {
        EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
        data.put(LogKey.VIDEO_TIME_POSITION, positionSeconds);
        logEvent(this, Constants.PLAYING, data, true, viewability);
    }

    /** The video was chosen to play in the given placement. */
    public void reportStart(ViewMode mode, float durationSeconds, float viewability) {
        EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
        data.put(LogKey.PLAYER_ORIGIN, mode.label);
        data.put(LogKey.VIDEO_DURATION, durationSeconds);
        logEvent(this, Constants.STARTED, data, true, viewability);
    }

    /** The view fades its volume in to volume at the given position. */
    public void fadeVolume(ViewMode mode, float positionSeconds, float volume) {
        EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
        data.put(LogKey.PLAYER_ORIGIN, mode.label);
        data.put(LogKey.VIDEO_TIME_POSITION, positionSeconds);
        data.put(LogKey.VOLUME, volume);
        logEvent(this, Constants.SOUND_ON, data, false, 0.0f);
    }

    /** The view's volume was set at the given position. */
    public void setVolume(float positionSeconds, float volume) {
        EnumMap<LogKey, Object> data = new EnumMap<>(LogKey.class);
        data.put(LogKey.VIDEO_TIME_POSITION, positionSeconds);
        data.put(LogKey.VOLUME, volume);
        logEvent(this, volume > 0.0f ? Constants.SOUND_ON : Constants.SOUND_OFF, data, false, 0.0f);
    }
}
