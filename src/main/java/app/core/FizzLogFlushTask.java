/*
 * Runs as a named background task that turns the per-module entries collected by ModuleTracker
 * into analytics events, emitting one event per entry in sEnabledMap and then emptying both
 * tracker maps. All work happens under ModuleTracker.lock. The task flushes only when sInitCount
 * is positive and the tracker is not yet disabled.
 */
package app.core;

import java.util.Deque;
import java.util.Iterator;
import java.util.Map;

public final class FizzLogFlushTask extends NamedRunnable {
    public static final String __redex_internal_original_name = "ultra.lite.mod.AppController$38";
    public final AppContext controller;

    public FizzLogFlushTask(AppContext controller) {
        super("AppController", "FizzLogEvents");
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Read once, before taking the lock, so every event from this run carries the same
        // bg_startup value.
        boolean isInStartup = BackgroundState.isBackgroundStart();
        synchronized (ModuleTracker.lock) {
            boolean shouldFlush = false;
            if (ModuleTracker.sInitCount > 0 && !ModuleTracker.disabled) {
                shouldFlush = true;
            }
            if (shouldFlush) {
                // Set before iterating, so later runs find disabled true and skip the flush while
                // it stays set.
                ModuleTracker.disabled = true;
                Iterator it = ModuleTracker.sEnabledMap.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry next = (Map.Entry) it.next();
                    AnalyticsEvent eventBuilder = new AnalyticsEventBuilder("fblite_fizz_event");
                    eventBuilder.put("provider", "modular");
                    Deque deque = (Deque) next.getValue();
                    // A null queue leaves data and count out of the event; name, state, removed
                    // and bg_startup are still sent.
                    if (deque != null) {
                        eventBuilder.put("data", deque.toString());
                        eventBuilder.put("count", deque.size());
                    }
                    eventBuilder.put("name", (String) next.getKey());
                    eventBuilder.put("fizz_state", ModuleTracker.state);
                    Integer removedCount = (Integer) ModuleTracker.sDisabledMap.get(next.getKey());
                    // A key absent from sDisabledMap logs 0; the ternary widens a present count,
                    // e.g. 3, to the long 3.
                    eventBuilder.put("removed", removedCount == null ? 0L : removedCount.intValue());
                    eventBuilder.put("bg_startup", isInStartup);
                    AnalyticsEvent.log(eventBuilder, Constants.FIZZ_LOG);
                }
                // Cleared only after the loop, so the iterator is never disturbed by removal.
                ModuleTracker.sEnabledMap.clear();
                ModuleTracker.sDisabledMap.clear();
            }
        }
    }
}
