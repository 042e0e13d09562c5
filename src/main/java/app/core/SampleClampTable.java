package app.core;

/**
 * Limits a sample to 0..255. values[v + 256] holds the limited v for v in -256..511, the range that
 * colour conversion produces; values outside it are limited first.
 */
public final class SampleClampTable {
    public final int[] values = new int[768];

    public SampleClampTable() {
        for (int i = 0; i < 768; i++) {
            values[i] = Math.min(255, Math.max(0, i - 256));
        }
    }

    public static int clamp(SampleClampTable table, int value) {
        return table.values[Math.min(511, Math.max(-256, value)) + 256];
    }
}
