package app.core;

/**
 * A video view's playback state, guarded by its own monitor. active is whether the view is meant
 * to play now (set by a play request, cleared by a pause); playbackBegun is set once frames have
 * started to show.
 */
public final class PlaybackLock {
    private PlayerState state = PlayerState.IDLE;
    private boolean started;
    public boolean active;
    public boolean playbackBegun;
    public ErrorReporter2 logger;
    /** Whether the player's finished seeks are counted in seekCount (MediaProxyController). */
    public boolean trackSeeks;
    public int seekCount;

    public synchronized PlayerState getState() {
        return state;
    }

    /**
     * Reaching STARTED marks the video as started for good: later plays are resumes.
     */
    public synchronized void setState(PlayerState newState) {
        state = newState;
        if (newState == PlayerState.STARTED) {
            started = true;
        }
        if (newState == PlayerState.REQUESTED) {
            active = true;
        }
    }

    public synchronized void setActive(boolean isActive) {
        active = isActive;
    }

    public synchronized boolean hasStarted() {
        return started;
    }

    /**
     * A started video that is not playing now can be resumed.
     */
    public synchronized boolean isRestartable() {
        return started && state != PlayerState.RESUME && state != PlayerState.STARTED;
    }

    public synchronized boolean isReady() {
        return playbackBegun;
    }
}
