/*
 * Static media helpers that read a 0–100 percentage flag with a fallback, build a non-negative
 * time-plus-random ID, and turn bare paths into file URIs.
 */
package app.core;

import java.util.Random;

public final class MediaUtils
{
    public static int getPercentSetting()
    {
        Integer integer = FeatureFlags.getInt(523);
        if (integer != null)
        {
            int i = integer.intValue();
            // Missing or out-of-range flag values fall back to 70.
            if (i >= 0 && i <= 100)
            {
                return i;
            }
        }
        return 70;
    }

    public static long generateUniqueId()
    {
        Random random = new Random();
        // Millisecond time fills the high bits and 22 random bits fill the low ones; the final
        // mask clears the sign bit.
        return (System.currentTimeMillis() << 22 | random.nextInt() & 0x3fffff) & 0x7fffffffffffffffL;
    }

    public static String toUriString(String path)
    {
        return path != null && !path.contains("://") ? (new StringBuilder("file://")).append(path).toString() : path;
    }
}
