package app.core;

/**
 * Told by ShakeDetector when the device is shaken.
 */
public interface ShakeListener {
    void onShake();
}
