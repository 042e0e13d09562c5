/*
 * Runs one fetch on an executor. It first finds which requested modules the store lacks and asks
 * the downloader for those only. When the download future settles, finishing is handed back to the
 * same executor. Finishing loads every requested module, reports the outcome to each observer and
 * then to the callback. The start time is taken when submit is called, so the reported duration
 * includes queue wait, download and load.
 */
package app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * One fetch: downloads the request's modules the store does not have, then loads them all and
 * tells the callback and the observers. Without an executor it runs on the fetcher's queue.
 */
public final class DownloadTask {
    public final ModuleFetcher fetcher;
    public final DownloadRequest request;
    public final Set observers;

    public DownloadTask(ModuleFetcher fetcher, DownloadRequest request, Set observers) {
        this.fetcher = fetcher;
        this.request = request;
        this.observers = observers;
    }

    public void submit(DownloadCallback callback) {
        submit(fetcher.eventQueue, callback);
    }

    public void submit(final Executor executor, final DownloadCallback callback) {
        // Read on the caller's thread before queuing, so time spent waiting in the executor counts
        // toward the duration given to observers.
        final long start = SystemClock.elapsedRealtime();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Keeps request order. If every module is already installed, the set stays empty
                // and no download is made.
                Set<String> missing = new LinkedHashSet<>();
                for (String module : request.modules) {
                    if (!fetcher.store.isInstalled(module)) {
                        missing.add(module);
                    }
                }
                if (missing.isEmpty()) {
                    finish(callback, start, true);
                    return;
                }
                final DownloadFuture future =
                        fetcher.downloader.download(new DownloadRequest(missing, request.useCase, null));
                future.state.addCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result equal to STATE_DONE counts as downloaded. A null or any
                        // other result gives false, and comparing from the Integer side keeps a
                        // null result from throwing.
                        final boolean downloaded = Integer.valueOf(ModuleDownloader.STATE_DONE).equals(future.state.result);
                        // Sends finishing back to the task's executor, so loading and callbacks
                        // run there and not on whatever thread settles the future.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                finish(callback, start, downloaded);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Loads the modules after a successful download; a load failure fails the fetch.
     */
    private void finish(DownloadCallback callback, long start, boolean downloaded) {
        Throwable error = null;
        if (downloaded) {
            try {
                // Loads all requested modules, including ones that were already installed. The
                // first IOException stops the loop, so the remaining modules are not loaded.
                for (String module : request.modules) {
                    fetcher.store.load(module);
                }
            } catch (IOException e) {
                error = e;
            }
        }
        boolean success = downloaded && error == null;
        if (observers != null) {
            for (Object observer : observers) {
                ((ModuleObserver) observer).onFetchFinished(request.modules, success,
                        SystemClock.elapsedRealtime() - start);
            }
        }
        // After a failed download the error is null, and DownloadCallback then builds an
        // IOException naming the modules.
        callback.onComplete(success, error);
    }
}
