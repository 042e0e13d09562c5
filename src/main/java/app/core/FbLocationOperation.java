package app.core;

import android.location.Location;

/**
 * One location request: once started it keeps the best fix so far (fix) and, when its time is up
 * (LocationOperationRunnable), hands that fix to its listener or fails with TIMEOUT. It ends with
 * its first outcome.
 */
public class FbLocationOperation {
    public final LocationListener listener;
    public boolean started;
    public Location fix;

    public FbLocationOperation(LocationListener listener) {
        this.listener = listener;
    }

    public static void deliver(FbLocationOperation operation, Location fix) {
        operation.started = false;
        operation.listener.onLocation(fix);
    }

    public static void fail(FbLocationOperation operation, LocationException error) {
        operation.started = false;
        operation.listener.onError(error);
    }
}
