/*
 * packKey places high in the upper 32 bits and low's unsigned bits in the lower 32. Masking stops
 * a negative low from filling the upper half: packKey(1, -1) is 0x1FFFFFFFF.
 */
package app.core;

public abstract class PairKey implements MetricsSink2 {
    public static long packKey(int high, int low) {
        return low & 0xffffffffL | (long) high << 32;
    }
}
