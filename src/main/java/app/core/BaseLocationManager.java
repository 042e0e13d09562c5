package app.core;

import android.location.Location;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of a location manager: one request at a time (pending) for a listener, whose results
 * go out on executor. The request fails with TIMEOUT when its timeout ends first
 * (LocationManagerTask); a subclass asks Android for fixes and cancels its own timeout.
 */
public abstract class BaseLocationManager {
    public final Executor executor;
    public final Clock clock;
    /** Whether a request waits for its outcome; the outcome goes out once. */
    public final AtomicBoolean pending = new AtomicBoolean();
    public LocationListener listener;
    public LocationCallback callback;
    /** The last fix of the request, when it came (clock time) and from which provider. */
    public Location lastFix;
    public Long fixTime;
    public String provider;

    protected BaseLocationManager(Executor executor, Clock clock) {
        this.executor = executor;
        this.clock = clock;
    }

    /** Cancels the timeout of the running request. */
    public abstract void cancelTimeout();
}
