package app.core;

/**
 * Receives the outcome of one request of HttpExecutor: progress while the body is sent, then a
 * response, a failure (retry: whether sending again may succeed) or a cancel.
 */
public interface HttpCallback2 {
    void onProgress(int bytesSent);

    void onResponse(String body);

    void onFailure(Exception error, boolean retry);

    void onCancel();
}
