package app.core;

/**
 * What a WatchdogThread tells its listener while it watches the process's error state in the
 * ActivityManager.
 */
public interface AnrCallback {
    /** The watch begins, after the start delay. */
    void onStart();

    /** Whether an error state the system lists for this process is an ANR to report. */
    boolean shouldRecordAnr(String processName, String errorMessage, String tag);

    /** The system lists the process as not responding, with its message and tag. */
    void onProcessErrorDetected(String errorMessage, String tag);

    /** The process left the not-responding state. */
    void onAnrRecovered();

    /** The watch ended: its checks before an error ran out. */
    void onStop();

    /** The watch ended: its checks after an error ran out with the error still listed. */
    void onPause();

    /** A check of the error state failed; the watch goes on. */
    void onResume();
}
