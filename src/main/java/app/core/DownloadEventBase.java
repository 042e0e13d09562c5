/*
 * Three stats hooks shared by every event recorder. Each one resolves a DownloadStatsTracker from
 * the runtime subclass, either a ModuleDownloadEventSink's tracker or a StatsRecorderDelegate's
 * statsRecorder, and does nothing for any other subclass. markPending opens the timer that
 * DownloadStatsTracker.finishDownload later closes. recordStartTime opens the finishTimes timer
 * that recordOutcome closes, so each pair must be called in that order with the same request id.
 */
package app.core;

import android.os.SystemClock;

/**
 *  Provides the base implementation for {@link DownloadEventRecorder}
 */
public abstract class DownloadEventBase {

  /**
   * Stores the module set under the caller's requestId and counts one total attempt per module.
   * That requestId, not info.requestId, is the key completeWithState must later pass.
   */
  public void markPending(int requestId, DownloadRequest info) {
    DownloadStatsTracker statsRecorder;
    if (this instanceof ModuleDownloadEventSink) {
      ModuleDownloadEventSink delegate = (ModuleDownloadEventSink) this;
      statsRecorder = delegate.tracker;
    } else if (this instanceof StatsRecorderDelegate) {
      statsRecorder = ((StatsRecorderDelegate) this).statsRecorder;
    } else {
      return;
    }
    statsRecorder.recordPendingModules(requestId, info.modules);
  }

  public void recordStartTime(DownloadRequest info) {
    DownloadStatsTracker statsRecorder;
    if (this instanceof ModuleDownloadEventSink) {
      ModuleDownloadEventSink delegate = (ModuleDownloadEventSink) this;
      statsRecorder = delegate.tracker;
    } else if (this instanceof StatsRecorderDelegate) {
      statsRecorder = ((StatsRecorderDelegate) this).statsRecorder;
    } else {
      return;
    }
    // Keyed by info.requestId in finishTimes. recordOutcome removes this entry, so only the first
    // outcome for a request is reported.
    statsRecorder.finishTimes.startTimes.put(info.requestId, SystemClock.elapsedRealtime());
  }

  public void recordOutcome(DownloadRequest info, boolean succeeded, int bytesDownloaded) {
    DownloadStatsTracker statsRecorder;
    if (this instanceof ModuleDownloadEventSink) {
      ModuleDownloadEventSink delegate = (ModuleDownloadEventSink) this;
      statsRecorder = delegate.tracker;
    } else if (this instanceof StatsRecorderDelegate) {
      statsRecorder = ((StatsRecorderDelegate) this).statsRecorder;
    } else {
      return;
    }
    statsRecorder.recordFinish(info, succeeded, bytesDownloaded);
  }
}
