package app.core;

/**
 * Reads the advertising id in the background through the app's one AdvertisingIdRefresher, which
 * keeps it in the settings and logs the tracking status when it changed.
 */
public final class AdvertisingIdHelper {
    public static final AdvertisingIdRefresher refresher = new AdvertisingIdRefresher();

    public static void refresh() {
        refresher.refresh(false);
    }
}
