package app.core;

import android.content.Context;

/**
 * Whether the gateway's TLS connections are pinned, and how strictly. install keeps the choice
 * for the socket factory, which reads it when it sets up TLS.
 */
public final class CertificatePinning {
    public static volatile boolean pinningEnabled;
    public static volatile boolean pinningStrict;

    public static void install(Context context) {
        Preferences.putBoolean("pref_enable_certificate_pinning", pinningEnabled);
        Preferences.putBoolean("pref_certificate_pinning_strict", pinningStrict);
    }
}
