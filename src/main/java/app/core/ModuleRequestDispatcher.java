/*
 * Turns module-name requests into download tasks and one-time load events. fetchModules builds a
 * task from the fetcher's config and stats, adds each name in order, and reports through a
 * callback that carries the priority, the names and the listener. requestModuleLoad puts a load
 * event on the shared download queue once per name.
 */
package app.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ModuleRequestDispatcher {

    public final ModuleFetcher moduleService;
    private final ModuleDownloadQueue queue;
    private final ConcurrentHashMap enqueuedModules;

    public ModuleRequestDispatcher(
            Context context,
            SharedPrefsProvider prefsProvider,
            ModuleStatusSource statusSource,
            ModuleStore moduleStore,
            ModuleDownloader downloader,
            ModuleDownloadQueue downloadQueue) {

        super();

        EventQueue eventQueue = EventBus.queue;

        Set loggerSet =  new HashSet();
        // A perf-marker module observer is added only when the global metrics recorder is a
        // PerfMarkerLogger; otherwise the fetcher gets an empty observer set.
        if (Analytics.getMetrics() instanceof PerfMarkerLogger) {
            MetricsRecorder metrics = Analytics.getMetrics();
            MarkerSink markerSink = new SamplingPolicy(new Counter());
            ModuleObserver moduleObserver = new ModuleObserver(
                    downloader,
                    moduleStore,
                    statusSource,
                    prefsProvider,
                    metrics,
                    markerSink);
            loggerSet.add(moduleObserver);
        }

        enqueuedModules = new ConcurrentHashMap();
        moduleService = new ModuleFetcher(
                statusSource, moduleStore,
                downloader, eventQueue, prefsProvider, context,
                loggerSet
        );
        queue = downloadQueue;
    }

    public final void fetchModules(Integer priority, String[] modulesToFetch, LoadListener fetchStatusListener, Executor fetchExecutor) {
        ModuleFetcher moduleService2 = moduleService;
        if (moduleService2 == null) {
            fetchStatusListener.onError(new IllegalStateException("Modularity disabled"));
            return;
        }

        DownloadRequestBuilder request =
                new DownloadRequestBuilder(moduleService2, priority, moduleService2.config, moduleService2.stats);
        int length = modulesToFetch.length;
        for (int i = 0; i < length; i++) {
            request.addModule(modulesToFetch[i]);
        }
        DownloadTask task = request.build();
        DownloadCallback feedbackCallback = new DownloadCallback(this, priority, modulesToFetch, fetchStatusListener);
        // A given executor runs the task; with null, the task uses its own default submit path.
        if (fetchExecutor != null) {
            task.submit(fetchExecutor, feedbackCallback);
        } else {
            task.submit(feedbackCallback);
        }
    }

    public final void requestModuleLoad(String moduleName) {
        // putIfAbsent makes this a once-per-name guard across threads: a second call for the same
        // name, even after the first has finished, enqueues nothing.
        if (this.enqueuedModules.putIfAbsent(moduleName, true) == null) {
            final ModuleDownloadQueue queue = this.queue;
            // The event carries message type 206 followed by the module name.
            final Event2 message = MessageFactory.create(206);
            message.putString(moduleName);
            queue.enqueue(message);
        }
    }
}
