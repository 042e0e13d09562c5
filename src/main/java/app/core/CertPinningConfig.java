/*
 * Builds the pinning trust managers once, when the class loads. They are created only if the
 * pinning preference is true, and that preference is set back to false in the same step.
 */
package app.core;

import javax.net.ssl.TrustManager;

public final class CertPinningConfig {
    public static final CertPinningConfig INSTANCE;
    /**
     * Null when the preference was off or the factory failed, so readers must handle null.
     */
    public final TrustManager[] pinningTrustManagers;

    private CertPinningConfig() {
        TrustManager[] managers;
        if (Preferences.getBoolean("pref_enable_certificate_pinning_non_fizz")) {
            Preferences.putBoolean("pref_enable_certificate_pinning_non_fizz", false);
            try {
                managers = new TrustManager[]{PinningTrustManagerFactory.create()};
            } catch (IllegalStateException | CertificatePinningException e) {
                // A factory failure is reported and leaves the array null instead of failing class
                // initialization.
                ErrorReporter3.REPORTER.report((short) 609, "init PinningTrustManagerFactory failed", e);
                managers = null;
            }
        } else {
            managers = null;
        }
        this.pinningTrustManagers = managers;
    }

    static {
        CertPinningConfig config = new CertPinningConfig();
        INSTANCE = config;
    }
}
