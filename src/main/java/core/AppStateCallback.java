package core;

/** Told each time the app-state log is written. */
public interface AppStateCallback {
    void onStateWritten(String state);
}
