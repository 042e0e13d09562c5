/*
 * Receives Event2 values singly, in lists, or with a Callback.
 */
package app.core;

import java.util.List;

public interface EventSink {

    void onEventWithCallback(Event2 event, Callback callback);

    void onEvents(List<Event2> events, Callback callback);

    void onEvent(Event2 event);
}
