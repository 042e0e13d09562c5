package core;

import app.core.CrashReporter;

/** The crash reporter that error reporting installed. */
public final class CrashReporterHolder {
    public static volatile CrashReporter instance;
}
