package app.core;

import android.util.SparseIntArray;

/**
 * Flag bits set per marker id, ORed into a record when it starts.
 */
public final class MarkerFlags {
    public final SparseIntArray flags = new SparseIntArray();

    /**
     * The bits for the marker; none without a config.
     */
    public static int compute(MarkerFlags config, int markerId, int instanceKey, int step) {
        if (config == null) {
            return 0;
        }
        synchronized (config.flags) {
            return config.flags.get(markerId);
        }
    }
}
