package app.core;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session's upload requests in flight, by request id, and where the session's messages go
 * (eventSink, the gateway). Cancelling a request drops it and tells the server: message 61 with
 * the request id and its progress session id.
 */
public final class MessageTracker {
    public final Set<Short> pendingIds = ConcurrentHashMap.newKeySet();
    public final EventSink eventSink;

    public MessageTracker(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    public static void removeRequest(MessageTracker tracker, short requestId) {
        tracker.pendingIds.remove(requestId);
    }

    public void cancelRequest(short requestId, String progressSessionId) {
        removeRequest(this, requestId);
        Event2 message = MessageFactory.create(61);
        message.writeShort(requestId);
        message.putString(progressSessionId);
        eventSink.onEvent(message);
    }
}
