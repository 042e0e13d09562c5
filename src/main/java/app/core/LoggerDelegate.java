package app.core;

/**
 * Delegates state handling to {@link SharedState} per call.
 */
public final class LoggerDelegate extends DownloadEventRecorder {

  public final SharedState logger;

  /**
   * Logs start, success and failure events keyed by hashed module name.
   */
  public LoggerDelegate(SharedState logger) {
    this.logger = logger;
  }
}
