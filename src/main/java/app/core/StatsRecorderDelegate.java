package app.core;

/**
 * Delegates state handling to {@link DownloadStatsTracker} per call.
 */
public final class StatsRecorderDelegate extends DownloadEventRecorder {

  public final DownloadStatsTracker statsRecorder;

  /**
   * Routes the recorder's callbacks to this tracker's timing maps and counters.
   */
  public StatsRecorderDelegate(DownloadStatsTracker statsRecorder) {
    this.statsRecorder = statsRecorder;
  }
}
