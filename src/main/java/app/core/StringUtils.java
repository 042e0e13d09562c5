/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package app.core;

/** String checks. */
public final class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
