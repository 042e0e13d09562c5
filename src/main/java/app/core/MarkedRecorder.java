package app.core;

import com.facebook.common.classmarkers.ClassMarkerLoader;

/**
 * The session logger of the class-marker gateway: when the login message is built it also loads
 * the login-message-sent class marker.
 */
public final class MarkedRecorder extends AnalyticsLogger {
    public MarkedRecorder(CacheStore store, int instanceKey) {
        super(store, instanceKey);
    }

    @Override
    public final void record(TraceEvent event) {
        super.record(event);
        if (event == TraceEvent.LOGIN_MESSAGE_BUILD_END) {
            ClassMarkerLoader.loadLiteLoginMessageSentMarker();
        }
    }
}
