/*
 * Concrete session type that adds no behaviour of its own: its constructor passes all seven
 * collaborators straight to ScreenImageCache.
 */
package app.core;

public final class AndroidClientSession extends ScreenImageCache {

    public AndroidClientSession(ErrorReporter2 errorReporter, ActiveSession session, ConnectionFactory connectionFactory, LocalImageSource localImages, SessionListener scheduler, PhotoPerfTracer perfTracer, RequestConfig requestConfig) {
        super(errorReporter, session, connectionFactory, localImages, scheduler, perfTracer, requestConfig);
    }
}
