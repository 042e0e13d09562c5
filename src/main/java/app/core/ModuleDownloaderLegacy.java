/*
 * Answers a request on the caller's thread without fetching anything: each module is checked for a
 * split APK, the outcome goes to the stats tracker and the future is completed before it is
 * returned. Prefetch hands the APK of each present split to the loader to resolve that module's
 * paths.
 */
package app.core;

import android.content.Context;

import com.facebook.voltron.metadata.VoltronModuleMetadata;

import java.io.IOException;

/**
 * The path for apps installed from the store, which installs modules as split APKs itself: a
 * request succeeds when every module's split APK is present. Prefetch unpacks the splits present.
 */
public final class ModuleDownloaderLegacy extends ModuleDownloader {
    public final Context context;
    public final BaseModuleLoader loader;
    public final DownloadDirectory directory;
    public final ModuleDownloadEventSink sink;
    public final DownloadMessageHandler messageHandler;

    public ModuleDownloaderLegacy(Context context, BaseModuleLoader loader, DownloadDirectory directory,
            ModuleDownloadEventSink sink, DownloadMessageHandler messageHandler) {
        this.context = context;
        this.loader = loader;
        this.directory = directory;
        this.sink = sink;
        this.messageHandler = messageHandler;
    }

    @Override
    public DownloadFuture download(DownloadRequest request) {
        DownloadFuture future = new DownloadFuture();
        sink.markPending(request.requestId, request);
        // Every module is checked even after one is missing; any missing split makes the whole
        // request failed.
        int state = STATE_DONE;
        for (String module : request.modules) {
            if (!ModuleApkLocator.hasSplitApk(module, context)) {
                state = STATE_FAILED;
            }
        }
        // The success flag and the state come from the same check, so they always agree.
        sink.tracker.finishDownload(request.requestId, state == STATE_DONE, state, null, null);
        new FutureDelegate(future).completeWithState(request.requestId, request, state);
        return future;
    }

    @Override
    public void prefetch() throws IOException {
        // Indexes 0 to 9 are the same module list the HTTP downloader's prefetch walks.
        for (int i = 0; i < 10; i++) {
            String module = VoltronModuleMetadata.A02(i);
            if (ModuleApkLocator.hasSplitApk(module, context)) {
                loader.getModulePaths(module, null, ModuleApkLocator.getModuleApk(module, context));
            }
        }
    }
}
