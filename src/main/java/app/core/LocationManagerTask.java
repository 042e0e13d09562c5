/*
 * Runnable that, under the manager's monitor, cancels the manager's pending timeout and posts a
 * LocationException built with Constants.ONE to the manager's executor.
 */
package app.core;

public final class LocationManagerTask implements Runnable {
    public static final String __redex_internal_original_name = "com.facebook.location.BaseFbLocationManager$1";
    public final BaseLocationManager manager;

    public LocationManagerTask(BaseLocationManager baseLocationManager) {
        this.manager = baseLocationManager;
    }

    @Override
    public final void run() {
        BaseLocationManager baseLocationManager = this.manager;
        // Holding the manager's lock keeps the cancel and the posting together relative to other
        // synchronized manager calls; the exception itself is delivered later on the executor.
        synchronized (baseLocationManager) {
            baseLocationManager.cancelTimeout();
            Integer num = Constants.ONE;
            LocationException locationException = new LocationException(num);
            baseLocationManager.executor.execute(new LocationRunnable(baseLocationManager, locationException));
        }
    }
}
