/*
 * Routes start, end and completion events to whatever target the concrete subclass carries. A
 * FutureDelegate completes its DownloadFuture, and a LoggerDelegate logs a hashed module name with
 * a start, success or failure constant. A StatsRecorderDelegate times the request through
 * DownloadStatsTracker. Subclasses matching none of these ignore the event. Throughout, a download
 * state of 1 is the only one treated as success.
 */
package app.core;

import android.os.SystemClock;

import java.util.Collections;

/**
 * Receives download events and forwards them to the target of the concrete delegate.
 */
public abstract class DownloadEventRecorder extends DownloadEventBase {

  public void completeWithState(int requestId, DownloadRequest info, int downloadState) {
    if (this instanceof FutureDelegate) {
      FutureDelegate delegate = (FutureDelegate) this;
      // Maps the download state to the result code handed to the future.
      int result;
      // For example, state 6 hands 4 to the future and state 7 gives 5. Any unlisted state, such
      // as 0 or 2, gives 2.
      switch (downloadState) {
        case 1: result = 1; break;
        case 3: result = 3; break;
        case 6: result = 4; break;
        case 7: result = 5; break;
        default: result = 2; break;
      }
      delegate.future.setResult(result);
    } else if (this instanceof StatsRecorderDelegate) {
      StatsRecorderDelegate delegate = (StatsRecorderDelegate) this;
      // finishDownload reads the timer opened by markPending, so it drops a second completion for
      // the same id.
      delegate.statsRecorder.finishDownload(
          requestId, downloadState == 1, downloadState, null, null);
    }
  }

  public void recordStart(int requestId, String moduleName) {
    if (this instanceof LoggerDelegate) {
      LoggerDelegate delegate = (LoggerDelegate) this;
      delegate.logger.log(StringHashing.hash(moduleName), Constants.START);
    } else if (this instanceof StatsRecorderDelegate) {
      StatsRecorderDelegate delegate = (StatsRecorderDelegate) this;
      // Opens the timer that recordEnd closes for the same requestId.
      delegate.statsRecorder.startTimes.startTimes.put(requestId, SystemClock.elapsedRealtime());
    }
  }

  public void recordEnd(int requestId, String moduleName, int downloadState) {
    if (this instanceof LoggerDelegate) {
      LoggerDelegate delegate = (LoggerDelegate) this;
      delegate.logger.log(
          StringHashing.hash(moduleName), downloadState == 1 ? Constants.SUCCESS : Constants.FAILURE);
    } else if (this instanceof StatsRecorderDelegate) {
      StatsRecorderDelegate delegate = (StatsRecorderDelegate) this;
      DownloadStatsTracker statsRecorder = delegate.statsRecorder;
      boolean succeeded = downloadState == 1;
      // elapsedSince removes the start time, so nothing is dispatched without a prior recordStart
      // or on a repeated recordEnd.
      Long elapsed = statsRecorder.startTimes.elapsedSince(requestId);
      if (elapsed != null) {
        // Event type 3 carries the raw state, the success flag and the elapsed milliseconds. It
        // also carries a one-element module set, or null when moduleName is null.
        statsRecorder.logger.getEventDispatcher()
            .dispatch(
                (byte) 3,
                downloadState,
                succeeded,
                elapsed,
                moduleName != null ? Collections.singleton(moduleName) : null,
                null);
      }
    }
  }
}
