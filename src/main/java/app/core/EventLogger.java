/*
 * Extends LogSink with message, error, result and event logging tied to a RequestContext, each
 * call taking a flush flag.
 */
package app.core;

public interface EventLogger extends LogSink {
    void logMessage(String message);

    void logError(RequestContext requestCtx, String message, Throwable error, boolean flush);

    void logResult(RequestContext requestCtx, Object data, String message, boolean flush);

    void logEvent(RequestContext requestCtx, String message, boolean flush);
}
