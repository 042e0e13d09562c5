/*
 * Load stats reporter for one ModuleManager2. After the base reporting, and only when the first
 * flag is true, it builds a status snapshot of the listed modules and queues it as a message on
 * the manager's download queue.
 */
package app.core;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ModuleEventListener extends LoadStatsReporter {

    public final ModuleManager2 manager;
    public final EventDispatcher fetcher;

    public ModuleEventListener(ModuleManager2 moduleManager, ExecutorService executor) {
        manager = moduleManager;
        fetcher = new EventDispatcher(executor);
    }

    @Override
    public final void logDownloadStats(
            boolean isSpeedPreload,
            int retryCount,
            long totalBytesDownloaded,
            List moduleNames,
            Long totalRetryTimeMs,
            Long connectionOverheadMs,
            List content
    ) {
        super.logDownloadStats(isSpeedPreload, retryCount, totalBytesDownloaded, moduleNames, totalRetryTimeMs, connectionOverheadMs, content);
        // When the flag is false, the method stops after the base class call.
        boolean isSuccess = isSpeedPreload;
        if (isSuccess) {
            ModuleManager2 moduleManager = manager;
            HashSet downloadedModulesSet;
            // A null name list gives a null set, which getModuleStatuses treats as meaning all
            // modules.
            downloadedModulesSet = moduleNames != null ? new HashSet(moduleNames) : null;

            ModuleStatsRecorder moduleLogData = moduleManager.getModuleStatuses(Constants.STATS_LOG_EVENT, downloadedModulesSet);
            ModuleDownloadQueue moduleDownloadQueue = moduleManager.queue;
            // The snapshot is written into a new message from MessageFactory before that message
            // is queued; the queue sends or keeps it only if it is deferred.
            Event2 outbound = MessageFactory.create(195);
            moduleLogData.report(outbound);
            moduleDownloadQueue.enqueue(outbound);
        }
    }
}
