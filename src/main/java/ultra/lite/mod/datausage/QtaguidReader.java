package ultra.lite.mod.datausage;

import java.io.File;

/**
 * The kernel's per-uid traffic table, read for data usage below API 26.
 */
public final class QtaguidReader {
    public static final File statsFile = new File("/proc/net/xt_qtaguid/stats");
}
