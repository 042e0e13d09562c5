// Stand-in for the maker's string formatting helper: formats with String.format in a fixed locale,
// so the result does not depend on the device's locale.
package com.facebook.common.stringformat;

import java.util.Locale;

public final class StringFormatUtil {
    public static String formatStrLocaleSafe(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
