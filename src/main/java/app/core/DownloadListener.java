package app.core;

/**
 * Told when a module has been made available, with the time its load took in milliseconds.
 */
public interface DownloadListener {
    void onModuleDownloaded(String moduleName, long flags);
}
