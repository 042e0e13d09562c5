package app.core;

/**
 * Follows the ANR state of the process (Constants.STATE_NONE, STATE_DETECTED, STATE_RECOVERED) and
 * tells whether the app was active or paused when one was found.
 */
public interface AnrStateHandler {
    boolean isActive();

    boolean isPaused();

    /** The state with its cause, and whether the app was active or paused. */
    void setState(Integer state, String cause, boolean inForeground);

    void updateState(Integer state);
}
