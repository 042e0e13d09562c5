/*
 * Times three download phases with separate TimestampMaps, each opened by one call and closed by
 * another. pendingModules is opened by recordPendingModules and closed by finishDownload,
 * finishTimes is closed by recordFinish, and callers drive startTimes. Closing a timer removes its
 * entry, so each phase reports once per request id. Outcomes go as events to LoadStatsReporter,
 * and per-module attempt counters are kept through ModuleDownloadRateLimiter in shared
 * preferences.
 */
package app.core;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Tracks download timings and forwards stats to {@link LoadStatsReporter} and
 * {@link ModuleDownloadRateLimiter}.
 */
public final class DownloadStatsTracker {

  /**
   * Filled and drained by DownloadEventRecorder's recordStart and recordEnd.
   */
  public final TimestampMap startTimes = new TimestampMap();
  private final TimestampMap pendingModules = new TimestampMap();
  /**
   * Filled by DownloadEventBase.recordStartTime.
   */
  public final TimestampMap finishTimes = new TimestampMap();
  public final LoadStatsReporter logger;
  private final ModuleDownloadRateLimiter rateLimiter;

  public DownloadStatsTracker(LoadStatsReporter logger, ModuleDownloadRateLimiter rateLimiter) {
    this.logger = logger;
    this.rateLimiter = rateLimiter;
  }

  public void recordPendingModules(int requestId, Set<String> modules) {
    // Keeps the module set so finishDownload can report and count per module without the request
    // object.
    pendingModules.values.put(requestId, modules);
    pendingModules.startTimes.put(requestId, SystemClock.elapsedRealtime());
    for (String module : modules) {
      ModuleDownloadRateLimiter.incrementCounter(rateLimiter, "total_attempts", module);
    }
    // Event type 5 marks a request entering the pending state, with no byte count or duration yet.
    logger.getEventDispatcher()
        .dispatch((byte) 5, 0, true, 0L, modules, null);
  }

  public void recordFinish(DownloadRequest info, boolean succeeded, int bytesDownloaded) {
    Long elapsed = finishTimes.elapsedSince(info.requestId);
    // Without a start time from recordStartTime, nothing is dispatched and no failure is counted.
    if (elapsed != null) {
      logger.getEventDispatcher()
          .dispatch(
              (byte) 8, bytesDownloaded, succeeded, elapsed, info.modules, null);
      // A failure increments both the lifetime failure counter and the streak counter, which
      // finishDownload reads and clears on success.
      if (!succeeded) {
        for (String module : info.modules) {
          ModuleDownloadRateLimiter.incrementCounter(rateLimiter, "failed_attempts", module);
          ModuleDownloadRateLimiter.incrementCounter(
              rateLimiter, "failed_attempts_since_last_success", module);
        }
      }
    }
  }

  public void finishDownload(int requestId, boolean succeeded, int downloadState, Long start,
      Long end) {
    Long elapsed = pendingModules.elapsedSince(requestId);
    if (elapsed == null) {
      // We have already recorded the end stats for this request.
      return;
    }

    // This is null only when no module set was stored. In that case the module list and the
    // attempt list are both passed as null.
    Set<String> modules = (Set<String>) pendingModules.values.remove(requestId);
    List<String> modulesList = null;
    List downloadAttempts = null;
    if (modules != null) {
      modulesList = new LinkedList<>(modules);
      downloadAttempts = new LinkedList<>();
      for (String module : modulesList) {
        int tries;
        // On success the attempt count is the failure streak plus this success, and the streak is
        // then cleared. For example, two earlier failures give tries = 3, and a first-try success
        // gives 1.
        if (succeeded) {
          ModuleDownloadRateLimiter.incrementCounter(rateLimiter, "success_attempts", module);
          SharedPrefs prefs =
              rateLimiter.prefsFactory.getPrefs("module_download_rate_limiting");
          int failedAttemptsSinceLastSuccess =
              prefs.getInt(
                  ModuleDownloadRateLimiter.counterKey("failed_attempts_since_last_success", module),
                  0);
          SharedPrefs.ensureLoaded(prefs);
          PrefsEditor prefsEditor = new PrefsEditor(prefs);
          prefsEditor.remove(
              ModuleDownloadRateLimiter.counterKey("failed_attempts_since_last_success", module));
          prefsEditor.apply();
          tries = failedAttemptsSinceLastSuccess + 1;
        } else {
          ModuleDownloadRateLimiter.incrementCounter(rateLimiter, "failed_attempts", module);
          // On failure the count is the streak after this failure, so a third straight failure
          // gives 3.
          tries =
              ModuleDownloadRateLimiter.incrementCounter(
                  rateLimiter, "failed_attempts_since_last_success", module);
        }

        // Attempt counts line up by index with modulesList, which keeps the iteration order it was
        // copied in.
        downloadAttempts.add(tries);
      }
    }

    logger.logDownloadStats(
        succeeded, downloadState, elapsed, modulesList, start, end, downloadAttempts);
  }
}
