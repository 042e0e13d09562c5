/*
 * Receives log calls for requests, keyed by request id and label, covering extras, failure,
 * success, cancellation and flags. isLoggable lets callers check a tag first.
 */
package app.core;

import java.util.Map;

public interface LogSink {

    void logRequest(String tag, String message, String statusInfo);

    void logRequestWithExtras(String requestId, String label, Map extras);

    void logRequestFailure(String requestId, String label, Throwable error, Map extras);

    void logRequestSuccess(String requestId, String label, Map extras);

    void logRequestCancelled(String requestId, String label);

    void logRequestFlag(String requestId, String label, boolean flag);

    boolean isLoggable(String tag);
}
