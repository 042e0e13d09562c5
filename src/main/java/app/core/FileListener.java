package app.core;

/**
 * Told of the file system events the observers of an ObservableFile see, with FileObserver's event
 * mask and the path relative to the watched file.
 */
public interface FileListener {
    void onEvent(int event, String path);
}
