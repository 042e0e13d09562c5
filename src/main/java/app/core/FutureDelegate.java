package app.core;

/**
 * Delegates state handling to {@link DownloadFuture} per call.
 */
public final class FutureDelegate extends DownloadEventRecorder {

  public final DownloadFuture future;

  /**
   * This future gets the result code mapped from the final download state.
   */
  public FutureDelegate(DownloadFuture future) {
    this.future = future;
  }
}
