/*
 * Reports a location error to the manager's listener and then resets the manager's tracking state.
 */
package app.core;

public final class LocationRunnable implements Runnable { // com.facebook.location.BaseFbLocationManager$3
    public final BaseLocationManager manager;
    public final LocationException error;

    public LocationRunnable(BaseLocationManager manager, LocationException error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void run() {
        // getAndSet(false) lets only one run act per pending request. A second run, or one after
        // the request is cleared, does nothing.
        if (this.manager.pending.getAndSet(false)) {
            LocationListener listener = ((BaseLocationManager) this.manager).listener;
            if (listener != null) {
                listener.onError(this.error);
            }
            // The last fix, the listener, the fix time and the provider are cleared before
            // onStopped is called, so the callback sees a stopped manager.
            BaseLocationManager h = this.manager;
            h.lastFix = null;
            h.listener = null;
            h.fixTime = null;
            h.provider = null;
            h.clock.now();
            LocationCallback cb = h.callback;
            if (cb != null) {
                cb.onStopped(h);
            }
        }
    }
}
