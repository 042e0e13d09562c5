package app.core;

/**
 * Pairs a download request with the future that receives its outcome.
 */
public final class PendingDownload {
  /**
   * the future to receive an outcome
   */
  public final DownloadFuture future;
  /**
   * The information for requested modules
   */
  public final DownloadRequest info;

  /**
   * Kept per request id until its response arrives and completes the future.
   */
  public PendingDownload(
      DownloadRequest info,
      DownloadFuture future) {
    this.info = info;
    this.future = future;
  }
}
