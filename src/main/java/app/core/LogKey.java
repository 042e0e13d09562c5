package app.core;

/**
 * The keys of a video event's values, each with the name it is logged under.
 */
public enum LogKey {
    VIDEO_TIME_POSITION("video_time_position"),
    VIDEO_LAST_START_TIME_POSITION("video_last_start_time_position"),
    VIDEO_SEEK_SOURCE_TIME_POSITION("video_seek_source_time_position"),
    VIDEO_DURATION("video_duration"),
    DECODED_FRAMES("decoded_frames"),
    DROPPED_FRAMES("dropped_frames"),
    REQUESTED_PLAYING_STATE("requested_playing_state"),
    STREAMING_FORMAT("streaming_format"),
    DEBUG_REASON("debug_reason"),
    STALL_TIME("stall_time"),
    STALL_COUNT("stall_count"),
    REPRESENTATION_ID("representation_id"),
    RESOURCE_URL("resource_url"),
    ERROR_USER_INFO("error_user_info"),
    PLAYER_ORIGIN("player_origin"),
    VIEWABILITY_PERCENTAGE("viewability_percentage"),
    VOLUME("volume");

    public final String key;

    LogKey(String key) {
        this.key = key;
    }

    @Override
    public final String toString() {
        return key;
    }
}
