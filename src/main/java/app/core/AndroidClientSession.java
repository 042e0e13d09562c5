/*
 * A final session type that adds no behaviour of its own to ScreenImageCache; its constructor
 * passes all seven dependencies to the superclass in the same order.
 */
package app.core;

public final class AndroidClientSession extends ScreenImageCache {

    public AndroidClientSession(ErrorReporter2 errorReporter, ActiveSession session, ConnectionFactory connectionFactory, AppContext appContext, ThreadScheduler scheduler, AppContext fallbackContext, RequestConfig requestConfig) {
        super(errorReporter, session, connectionFactory, appContext, scheduler, fallbackContext, requestConfig);
    }
}
