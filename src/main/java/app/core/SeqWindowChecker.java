/*
 * Reports whether actual lies at most 2000 behind expected in a sequence space that wraps at
 * 62000, and equal values give false. For example, expected 100 and actual 61000 give 62100 -
 * 61000 = 1100, so the result is true.
 */
package app.core;

public final class SeqWindowChecker {
    public static boolean isNearby(int expected, int actual) {
        return (actual < expected && expected - actual <= 2000) || (actual > expected && (expected + 62000) - actual <= 2000);
    }
}
