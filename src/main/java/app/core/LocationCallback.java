package app.core;

/**
 * Told when a location manager stopped its request and cleared its state.
 */
public interface LocationCallback {
    void onStopped(BaseLocationManager manager);
}
