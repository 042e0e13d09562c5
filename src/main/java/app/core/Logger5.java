package app.core;

/**
 * Logs one performance event through the active session, writing the session-type constant and the
 * session id into an event and sending it.
 */
public final class Logger5 {
    public static void logPerformanceEvent() {
        ActiveSession s = AppContext.INSTANCE.activeSession;
        // Without an active session nothing is logged.
        if (s != null) {
            Integer sessionType = Constants.SESSION_TYPE;
            long timestamp = s.getSessionId();
            Event2 event = new Event2(114, 48);
            event.putInt(sessionType);
            event.putLong(timestamp);
            s.sendEvent(event);
        }
    }
}
