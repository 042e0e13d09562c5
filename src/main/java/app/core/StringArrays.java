package app.core;

import android.text.TextUtils;

/**
 * Text of a string array annotation: its items joined by commas.
 */
public final class StringArrays {
    public static String join(String[] values) {
        return values == null ? null : TextUtils.join(",", values);
    }
}
