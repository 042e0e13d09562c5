package app.core;

/**
 * Delayed check on a location operation: under the operation's lock it delivers the stored fix if
 * one exists, or fails the operation with a timeout error otherwise.
 */
public final class LocationOperationRunnable implements Runnable { // com.facebook.location.FbLocationOperation$1
    public final FbLocationOperation operation;

    public LocationOperationRunnable(FbLocationOperation fbLocationOperation) {
        this.operation = fbLocationOperation;
    }

    @Override
    public final void run() {
        FbLocationOperation locationOperation = this.operation;
        // Holding the operation's monitor keeps the reads of started and fix together with the
        // deliver or fail call that follows.
        synchronized (locationOperation) {
            // When started is false the run does nothing.
            if (locationOperation.started) {
                android.location.Location locationFix = locationOperation.fix;
                if (locationFix != null) {
                    FbLocationOperation.deliver(locationOperation, locationFix);
                } else {
                    FbLocationOperation.fail(locationOperation, new LocationException(Constants.ERROR_TIMEOUT));
                }
            }
        }
    }
}
