/*
 * A runnable that turns one module event into a "modularity_event" analytics event and logs it at
 * medium priority. The constructor only stores the values; the event is built and sent when run is
 * called, on whatever thread runs it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Logs one module event as an analytics event "modularity_event": its type, value, flag and time,
 * the modules it concerns and its extra fields.
 */
public final class DispatchTask implements Runnable {
    public final EventDispatcher dispatcher;
    public final byte eventType;
    public final int value;
    public final boolean flag;
    public final long timestamp;
    public final Collection modules;
    public final Map metadata;

    public DispatchTask(EventDispatcher dispatcher, byte eventType, int value, boolean flag, long timestamp,
            Collection modules, Map metadata) {
        this.dispatcher = dispatcher;
        this.eventType = eventType;
        this.value = value;
        this.flag = flag;
        this.timestamp = timestamp;
        this.modules = modules;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        AnalyticsEvent event = new AnalyticsEvent("modularity_event");
        // The byte type and int value widen to long here, since the event stores numbers as long.
        event.putLong("event_type", eventType);
        event.putLong("value", value);
        event.putBoolean("flag", flag);
        event.putLong("time", timestamp);
        // When modules is null, the event has no "modules" key at all.
        if (modules != null) {
            // The elements are copied into a fresh list, so later changes to the caller's
            // collection do not reach the logged event.
            event.values.put("modules", new ArrayList(modules));
        }
        if (metadata != null) {
            // Metadata is written into the same values map last, so a metadata key named "modules"
            // replaces the list put above; keys go through String.valueOf, so a null key becomes
            // "null".
            for (Object entry : metadata.entrySet()) {
                Map.Entry field = (Map.Entry) entry;
                event.values.put(String.valueOf(field.getKey()), field.getValue());
            }
        }
        AnalyticsEvent.log(event, Constants.PRIORITY_MEDIUM);
    }
}
