/*
 * Sends one event to the active analytics session, if there is one. The event carries the session
 * type constant and the session id in its timestamp field.
 */
package app.core;

public final class Logger5 {
    public static void logPerformanceEvent() {
        ActiveSession s = Analytics.session;
        if (s != null) {
            Integer sessionType = Constants.SESSION_TYPE;
            long timestamp = s.getSessionId();
            FramedBuffer event = new FramedBuffer(114, 48);
            event.setSessionType(sessionType);
            event.setTimestamp(timestamp);
            s.sendEvent(event);
        }
    }
}
