package app.core;

/**
 * Sends download events of the store-installed (legacy) path to a stats tracker.
 */
public final class ModuleDownloadEventSink extends DownloadEventBase {
    public final DownloadStatsTracker tracker;

    public ModuleDownloadEventSink(DownloadStatsTracker tracker) {
        this.tracker = tracker;
    }
}
