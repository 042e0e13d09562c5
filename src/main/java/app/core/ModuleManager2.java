/*
 * Builds and wires the module download stack: providers indexed by type name, per-process
 * preferences, a module store, a downloader chosen by install source and optionally rate limited,
 * a cleaner, a state holder and a request dispatcher. The constructor's order matters because
 * later pieces take earlier ones. The event listener gets this partly built manager, the store
 * feeds the downloader, and the dispatcher gets the final, possibly wrapped, downloader and the
 * shared queue. getModuleStatuses then reports per-module flags for a fixed set of ten module
 * names.
 */
package app.core;

import android.content.Context;

import com.facebook.voltron.metadata.VoltronModuleMetadata;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ModuleManager2 {

    /**
     * Keyed by each provider's type name; a later provider with the same name replaces the earlier
     * one.
     */
    public final Map moduleInfos;
    public final ModuleDownloadQueue queue;
    public final ModuleDownloader loader;
    public final ModuleStore moduleStore;
    private final ModuleStatusSource statusSource;
    public final ModuleCleaner cleaner;
    public final ModuleState state;
    public final ModuleRequestDispatcher requests;

    public ModuleManager2(
            Context context,
            ExecutorService executorService,
            InstallSource installSource,
            Set set,
            boolean isPrimaryManager) {

        // The primary-manager flag makes the queue deferred, so only the primary manager buffers
        // and forwards events.
        queue = new ModuleDownloadQueue(installSource, isPrimaryManager);
        moduleInfos = new HashMap();
        for (Provider provider : (Set<Provider>) set) {
            moduleInfos.put(provider.getType().name, provider);
        }

        String dataDir = context.getApplicationInfo().dataDir;

        DownloadDirectory downloadDirectory = new DownloadDirectory(dataDir);
        ContextHolder contextHolder =  new ContextHolder(context);

        ExecutorService prefsExecutor = Executors.newSingleThreadExecutor();
        Context appContext = contextHolder.appContext;

        // Read and cache this process's name once
        if (!ProcessNameCache.processNameLoaded) {
            String cmdline;
            try {
                File cmdlineFile = new File("/proc/self/cmdline");
                FileInputStream stream = new FileInputStream(cmdlineFile);
                byte[] buffer = new byte[512];
                try {
                    // Reads at most 512 bytes; trim strips trailing NUL bytes along with
                    // whitespace, so the name keeps no padding from the file.
                    int read = stream.read(buffer);
                    if (read == -1) {
                        throw new EOFException();
                    }
                    cmdline = new String(buffer, 0, read).trim();
                } finally {
                    stream.close();
                }
            } catch (IOException e) {
                // Any read failure, including an empty file, leaves the cached name null, and
                // loaded is still set, so the read is not retried.
                cmdline = null;
            }
            ProcessNameCache.processName = cmdline;
            ProcessNameCache.processNameLoaded = true;
        }

        File prefsFile;
        String processName = ProcessNameCache.processName;
        // Without a process name, every such process shares the "default" prefs folder; with one,
        // each process gets light_prefs/<name>.
        if (processName == null) processName = "default";

        prefsFile = new File(appContext.getDir("light_prefs", Context.MODE_PRIVATE), processName);
        prefsFile.mkdirs();

        SharedPrefsProvider prefsProvider = new SharedPrefsProvider(prefsExecutor, prefsFile);

        ModuleEventListener moduleEventListener = new ModuleEventListener(this, executorService);

        ReportingModuleLoader reportingModuleLoader = new ReportingModuleLoader(context, downloadDirectory, moduleEventListener);
        moduleStore = new ModuleStore(context, reportingModuleLoader, downloadDirectory);

        ModuleDownloader downloader;
        ModuleDownloadQueue downloadQueue = queue;
        String[] defaultArray = new String[0];
        // Flag 1089 lists module names that are passed to the rate limiter; a missing array
        // becomes an empty set.
        String[] stringArray = FeatureFlags.store.getStringArray(1089);
        if (stringArray == null) {
            stringArray = defaultArray;
        }
        List listOfNames = Arrays.asList(stringArray);

        HashSet setOfNames = new HashSet(listOfNames);

        // Defaults when the flags are unset are 3, 10 and 0 ms, handed to the rate limiter in this
        // order.
        int throttleRecoveryInterval = FeatureFlags.getInt(836, 3);
        int burstLimitter = FeatureFlags.getInt(837, 10);
        long cooldownMillis = FeatureFlags.getLongOrDefault(838, 0L);
        ModuleDownloadRateLimiter rateLimiter = new ModuleDownloadRateLimiter(context, prefsProvider, throttleRecoveryInterval, burstLimitter, cooldownMillis, setOfNames);

        // Any install source other than ordinal 1 gets the handler-based downloader with a stats
        // delegate. Ordinal 1 gets the legacy downloader, which reuses the reporting loader and an
        // event sink.
        if (downloadQueue.source.ordinal() != 1) {
            StatsRecorderDelegate finalizeHandler;
            DownloadStatsTracker downloadStatsTracker = new DownloadStatsTracker(moduleEventListener, rateLimiter);
            finalizeHandler = new StatsRecorderDelegate(downloadStatsTracker);
            DownloadMessageHandler downloadMessageHandler = new DownloadMessageHandler(moduleStore, downloadQueue, finalizeHandler);
            ModuleDownloadHandler downloadHandler =new ModuleDownloadHandler(
                            downloadQueue,
                            prefsProvider,
                            finalizeHandler,
                            downloadMessageHandler);
            downloader =
                    new ModuleDownloaderImpl(
                            context, downloadHandler, downloadDirectory, executorService, downloadMessageHandler);
        } else {
            DownloadStatsTracker downloadStatsTracker2 =
                    new DownloadStatsTracker(moduleEventListener, rateLimiter);
            ModuleDownloadEventSink moduleDownloadEventSink =
                    new ModuleDownloadEventSink(downloadStatsTracker2);
            DownloadMessageHandler downloadMessageHandler2 =
                    new DownloadMessageHandler(moduleStore, downloadQueue, moduleDownloadEventSink);
            downloader =
                    new ModuleDownloaderLegacy(
                            context,
                            reportingModuleLoader,
                            downloadDirectory,
                            moduleDownloadEventSink,
                            downloadMessageHandler2);
        }

        // Under flag 835 the downloader is wrapped once per rate limiter; the lock and null check
        // reuse an existing wrapper instead of stacking another.
        if (FeatureFlags.getFlag(835)) {
            synchronized (rateLimiter) {
                if (rateLimiter.downloadListener == null) {
                    rateLimiter.downloadListener = new RateLimitedDownloader(rateLimiter, downloader);
                }
                downloader = rateLimiter.downloadListener;
            }
        }
        // Everything built after this point gets the possibly wrapped downloader.
        loader = downloader;

        statusSource = new ModuleStatusSource(
                        context, prefsProvider, loader
        );

        cleaner = new ModuleCleaner(context, prefsProvider, downloadDirectory);

        state = new ModuleState(moduleStore);

        requests = new ModuleRequestDispatcher(context, prefsProvider, statusSource, moduleStore, loader, downloadQueue);
    }


    /**
     * Builds a status entry for each of the ten module names from indices 0 to 9; a null set
     * reports all of them, otherwise only names in the set.
     */
    public final ModuleStatsRecorder getModuleStatuses(
            Integer event,
            Set reportingModules
    ) {
        Map statusMap = new HashMap();

        for (int i = 0; i < 10; i++) {
            String moduleName = VoltronModuleMetadata.A02(i);
            if (reportingModules == null || reportingModules.contains(moduleName)) {
                SharedPrefsProvider prefs;
                // Each entry holds three values. The first is whether the experiment gate enables
                // the module. The second is whether its name is in the AppModules::PrevDownload
                // prefs set, which is false when the status source has no prefs. The third is the
                // shared-state value looked up by the name's hash.
                ModuleFlags2 flags =
                        new ModuleFlags2(
                                ExperimentGate.isEnabled(moduleName),
                                ((prefs = ((PrefsHolder) statusSource).prefs) != null
                                        && prefs.open("AppModules::PrevDownload").contains(moduleName)),
                                SharedState.getInstance().lookup(StringHashing.hash(moduleName)));
                statusMap.put(moduleName, flags);
            }
        }
        return new ModuleStatsRecorder(event, statusMap);
    }
}
