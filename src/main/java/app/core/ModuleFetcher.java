package app.core;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Fetches modules that are not installed yet: it holds the status source, store, downloader,
 * queue, preferences and observers that the download tasks it builds use. A fetcher made without
 * them (a registration's default) has none of its own.
 */
public class ModuleFetcher {
    public final ModuleStatusSource config;
    public final ModuleStore store;
    public final ModuleDownloader downloader;
    public final Executor eventQueue;
    public final SharedPrefsProvider prefs;
    public final Context context;
    public final Set stats;

    protected ModuleFetcher() {
        this(null, null, null, null, null, null, null);
    }

    public ModuleFetcher(ModuleStatusSource config, ModuleStore store, ModuleDownloader downloader,
            Executor eventQueue, SharedPrefsProvider prefs, Context context, Set stats) {
        this.config = config;
        this.store = store;
        this.downloader = downloader;
        this.eventQueue = eventQueue;
        this.prefs = prefs;
        this.context = context;
        this.stats = stats;
    }
}
