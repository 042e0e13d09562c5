package app.core;

import java.io.IOException;

/**
 * Wraps a downloader so that the modules the rate limiter names are not downloaded again once
 * their failures since the last success reach its attempt limit, or all their failures reach its
 * failure limit. Such a request ends at once as failed. The counters reset as the limiter says.
 */
public final class RateLimitedDownloader extends ModuleDownloader {
    public final ModuleDownloadRateLimiter rateLimiter;
    public final ModuleDownloader downloader;

    public RateLimitedDownloader(ModuleDownloadRateLimiter rateLimiter, ModuleDownloader downloader) {
        this.rateLimiter = rateLimiter;
        this.downloader = downloader;
    }

    @Override
    public DownloadFuture download(DownloadRequest request) {
        ModuleDownloadRateLimiter.resetCountersIfStale(rateLimiter);
        SharedPrefs prefs = rateLimiter.prefsFactory.getPrefs("module_download_rate_limiting");
        for (String module : request.modules) {
            if (!rateLimiter.modules.contains(module)) {
                continue;
            }
            int streak = prefs.getInt(
                    ModuleDownloadRateLimiter.counterKey("failed_attempts_since_last_success", module), 0);
            int failures = prefs.getInt(ModuleDownloadRateLimiter.counterKey("failed_attempts", module), 0);
            if (streak >= rateLimiter.attemptLimit || failures >= rateLimiter.failureLimit) {
                DownloadFuture future = new DownloadFuture();
                new FutureDelegate(future).completeWithState(request.requestId, request, STATE_FAILED);
                return future;
            }
        }
        return downloader.download(request);
    }

    @Override
    public void prefetch() throws IOException {
        downloader.prefetch();
    }
}
