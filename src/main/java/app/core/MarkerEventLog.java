/*
 * Calls onStart, onStop or onRestart for step 1, 2 or 3 on each listener whose bit is set in the
 * mask for the record's marker id; any other step calls nothing.
 */
package app.core;

/**
 * Tells a store's listeners of a marker step: 1 start, 2 end, 3 restart.
 */
public final class MarkerEventLog {
    public static void dispatch(ListenerSet listenerSet, MarkerRecord record, int step) {
        MarkerListener[] listeners = listenerSet.listeners;
        long mask = listenerSet.maskFor(record.markerId);
        if (mask == 0L || listeners == null) {
            return;
        }
        // Bit i of the 64-bit mask selects listener i, so only the first 64 listeners can be
        // reached.
        for (int i = 0; i < listeners.length && i < 64; i++) {
            if ((mask & (1L << i)) == 0L) {
                continue;
            }
            if (step == 1) {
                listeners[i].onStart(record);
            } else if (step == 2) {
                listeners[i].onStop(record);
            } else if (step == 3) {
                listeners[i].onRestart(record);
            }
        }
    }
}
