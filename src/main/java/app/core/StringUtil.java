/*
 * True for null or zero-length text; whitespace-only text counts as non-empty.
 */
package app.core;

/**
 * String checks.
 */
public final class StringUtil {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
