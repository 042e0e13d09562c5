package app.core;

/**
 * The app's process state as an ANR detector needs it.
 */
public interface ProcessStateInfo {
    /** Whether the state is known; an ANR whose state is not known is not reported. */
    boolean isValid();

    boolean isInForeground();
}
