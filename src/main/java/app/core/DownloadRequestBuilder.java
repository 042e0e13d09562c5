/*
 * Collects module names one by one and then wraps them, with the builder's priority, in a
 * DownloadTask for the fetcher and observers it was given.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the download task of a fetch: the modules added, at a priority.
 */
public class DownloadRequestBuilder {
    public final ModuleFetcher fetcher;
    public final Integer priority;
    public final ModuleStatusSource config;
    public final Set observers;
    /**
     * Insertion order is kept and duplicates are dropped, so adding "a", "b", "a" gives the
     * modules a and b in that order.
     */
    private final Set<String> modules = new LinkedHashSet<>();

    public DownloadRequestBuilder(ModuleFetcher fetcher, Integer priority, ModuleStatusSource config, Set observers) {
        this.fetcher = fetcher;
        this.priority = priority;
        this.config = config;
        this.observers = observers;
    }

    public DownloadRequestBuilder addModule(String module) {
        modules.add(module);
        return this;
    }

    public DownloadTask build() {
        // The third request argument is always null here.
        return new DownloadTask(fetcher, new DownloadRequest(modules, priority, null), observers);
    }
}
