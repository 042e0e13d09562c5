/*
 * Answers permission responses for pending downloads. getHandler registers interest in message
 * code 172, and setListener decodes each such message into a request id and a JSON payload. The
 * matching PendingDownload is removed, its outcome is reported to the listener, and its future is
 * completed with a Boolean. Allowed responses from one particular install source are also kept in
 * completedDownloads by request id.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the download permission responses (message code 172) and completes the matching
 * pending download requests.
 */
public final class DownloadMessageHandler implements ListenerHolder {

  private static final Class logTag = DownloadMessageHandler.class;
  public final ModuleStore dispatcher;
  public final ModuleDownloadQueue config;
  /**
   * Keyed by request id. Each entry is removed when its response arrives, so it is completed at
   * most once.
   */
  public final ConcurrentHashMap<Integer, PendingDownload> pendingDownloads;
  public final ConcurrentHashMap<Integer, DownloadResponse> completedDownloads;
  public final DownloadEventBase listener;
  public boolean started;

  public DownloadMessageHandler(
      ModuleStore dispatcher,
      ModuleDownloadQueue config,
      DownloadEventBase listener) {
    this.dispatcher = dispatcher;
    this.config = config;
    this.listener = listener;
    this.pendingDownloads = new ConcurrentHashMap<>();
    this.completedDownloads = new ConcurrentHashMap<>();
  }

  @Override
  public IntArrayList getHandler() {
    // The list has room for ten codes but holds only 172.
    IntArrayList handler = new IntArrayList(10);
    handler.add(172);
    return handler;
  }

  @Override
  public void setListener(IncomingMessage message) {
    // The value compared here serves as the message code. Any other value is only logged.
    if (message.getPayloadLength() == 172) {
      int requestId = message.readRawInt();
      String payload = message.readString();
      final DownloadResponse response = new DownloadResponse(requestId, payload);
      // A response with no pending entry, such as a duplicate or an unknown id, is dropped without
      // any callback.
      PendingDownload pending = pendingDownloads.remove(response.requestId);
      if (pending != null) {
        boolean isAllowed = false;
        try {
          try {
            JSONObject jsonPayload = new JSONObject(response.payload);
            // A response is allowed when the payload has "data" without "error", or when
            // "shouldDownload" is true. For example, {"data":1,"error":2} is refused and
            // {"shouldDownload":true} is allowed.
            if ((jsonPayload.has("data") && !jsonPayload.has("error"))
                || (jsonPayload.has("shouldDownload") && (boolean) jsonPayload.get("shouldDownload"))) {
              isAllowed = true;
            }
          } catch (JSONException ignored) {
            // Unparseable JSON counts as a refusal rather than failing the request.
            isAllowed = false;
          }

          if (isAllowed) {
            if (config.source == InstallSource.FACEBOOK) {
              completedDownloads.put(response.requestId, response);
            }
          }
        } finally {
          // Sits in finally so the outcome is recorded and the future completed even if casting a
          // non-boolean "shouldDownload" throws. In that case the future gets false and the
          // exception still propagates. Bytes are reported as 0.
          listener.recordOutcome(pending.info, isAllowed, 0);
          pending.future.setResult(isAllowed);
        }
      }
    } else {
      Logger2.log(logTag, "Got an unexpected message code: %s", message.getPayloadLength());
    }
  }
}
