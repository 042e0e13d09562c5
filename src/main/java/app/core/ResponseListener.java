/*
 * Callback for an asynchronous response: the body string on success, or an exception with a retry
 * hint.
 */
package app.core;

public interface ResponseListener {
    void onFailure(Exception exception, boolean shouldRetry);

    void onResponse(String response);
}
