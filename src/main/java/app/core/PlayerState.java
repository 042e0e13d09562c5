package app.core;

/**
 * Where a video view's playback stands: IDLE until a play is requested, then REQUESTED, STARTED
 * (first start) or RESUME (later starts), and PAUSED or CANCELLED (a request that never played).
 */
public enum PlayerState {
    IDLE,
    REQUESTED,
    STARTED,
    RESUME,
    PAUSED,
    CANCELLED
}
