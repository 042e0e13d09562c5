package app.core;

import android.os.Build;

import java.util.Locale;

/** Platform checks: the locale's language and region, and the newer-platform switch. */
public final class AndroidVersionCheck {
    public static String[] getLocaleParts() {
        Locale locale = Locale.getDefault();
        return new String[] {locale.getLanguage(), locale.getCountry()};
    }

    /** Android 9 and later. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
