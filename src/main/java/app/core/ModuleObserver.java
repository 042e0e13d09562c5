/*
 * onFetchFinished writes one log line per fetched module. Install state comes from the store, the
 * downloaded-before flag from the PREV_DOWNLOAD preferences, and the locked flag from SharedState,
 * looked up by the hash of the module name.
 */
package app.core;

import java.util.Collection;

/**
 * Watches module fetches and logs, for each module fetched, whether the store has it, whether it
 * was downloaded before and whether it is being downloaded.
 */
public final class ModuleObserver {
    public final ModuleDownloader downloader;
    public final ModuleStore store;
    public final ModuleStatusSource statusSource;
    public final SharedPrefsProvider prefs;
    public final MetricsRecorder metrics;
    public final MarkerSink markerSink;

    public ModuleObserver(ModuleDownloader downloader, ModuleStore store, ModuleStatusSource statusSource,
            SharedPrefsProvider prefs, MetricsRecorder metrics, MarkerSink markerSink) {
        this.downloader = downloader;
        this.store = store;
        this.statusSource = statusSource;
        this.prefs = prefs;
        this.metrics = metrics;
        this.markerSink = markerSink;
    }

    public void onFetchFinished(Collection<String> modules, boolean success, long elapsedMillis) {
        // The preferences are fetched once for the whole batch. Every line carries the same
        // success flag and elapsed time, since one fetch covered all the modules. An empty
        // collection logs nothing.
        SharedPrefs downloaded = prefs.getPrefs(ModuleStatusSource.PREV_DOWNLOAD);
        for (String module : modules) {
            Logger.log("ModuleObserver", "fetch of %s %s after %d ms: installed=%b downloaded_before=%b locked=%b",
                    module, success ? "succeeded" : "failed", elapsedMillis, store.isInstalled(module),
                    downloaded.contains(module), SharedState.get().lookup(StringHashing.hash(module)));
        }
    }
}
