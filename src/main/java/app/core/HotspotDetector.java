package app.core;

import android.net.ConnectivityManager;

/**
 * Whether the device shares its connection as a hotspot (any tethered interface).
 */
public final class HotspotDetector {

    /**
     * The tethered interfaces are read through the platform's hidden getTetheredIfaces; where
     * that cannot be called, no hotspot is reported.
     */
    public static boolean isActive(ConnectivityManager connectivity) {
        if (connectivity == null) {
            return false;
        }
        try {
            Object ifaces = ConnectivityManager.class.getMethod("getTetheredIfaces").invoke(connectivity);
            return ifaces instanceof String[] && ((String[]) ifaces).length > 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
