package app.core;

// Singleton that stores the current app version under the
// last-device-info-send key when the stored one differs.
public final class AppVersionInfoSender {
    public final int lastSentVersion;

    public static AppVersionInfoSender instance;

    private AppVersionInfoSender() {
        // lastSentVersion keeps the value read before the write below, or -1 if none was stored.
        // It therefore differs from the current version on the first run after a change.
        this.lastSentVersion = Preferences.getInt("app_version_last_device_info_send", -1);

        if (lastSentVersion != 209089651) {
            Preferences.putInt("app_version_last_device_info_send", 209089651);
        }
    }

    // Lazy creation inside a synchronized double-check.
    public static AppVersionInfoSender getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppVersionInfoSender.class) {
            if (instance == null) {
                instance = new AppVersionInfoSender();
            }
        }
        return instance;
    }
}
