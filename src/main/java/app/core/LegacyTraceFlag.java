package app.core;

/**
 * Whether atrace is on, for API 16 and 17 where Trace has no tag check: any tag set in
 * debug.atrace.tags.enableflags counts. Null until init reads it.
 */
public final class LegacyTraceFlag {
    public static volatile Boolean enabled;

    public static void init() {
        enabled = SystemPropertyReader.getLongProperty("debug.atrace.tags.enableflags") != 0;
    }
}
