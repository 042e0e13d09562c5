/*
 * Pairs a request id with the raw response payload string.
 */
package app.core;

public final class DownloadResponse {
  public final int requestId;
  public final String payload;
  public DownloadResponse(int requestId, String payload) {
    this.requestId = requestId;
    this.payload = payload;
  }
}
