package app.core;

import android.os.Build;

/**
 * Notification channels exist from API 26; there every notification needs one.
 */
public final class ChannelSupport {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
