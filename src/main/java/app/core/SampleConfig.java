package app.core;

import android.util.SparseIntArray;

/**
 * Sampling rates set per marker id; -1 marks a marker as unconfigured. Markers without an entry
 * use the default rate flag.
 */
public final class SampleConfig {
    public static final SparseIntArray rates = new SparseIntArray();
}
