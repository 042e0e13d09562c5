/*
 * Keeps the process's error-reporting state in static fields. init stores the config and publishes
 * a new CrashReporter through CrashReporterHolder; the setters fill a map of named values;
 * startAnrDetector builds a detector for a reporter and starts it.
 */
package core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.CrashReporter;

/**
 * Crash and ANR reporting of the process: the reporter, its settings and the ANR detector.
 */
public final class ErrorReporting {
    public static ErrorReportingConfig config;
    public static volatile AnrDetector anrDetector;
    public static final Object anrLock = new Object();
    public static final Object startLock = new Object();
    public static final AnrState anrState = new AnrState();
    /**
     * Written only through the synchronized setters; setting a name again replaces its value.
     */
    public static final Map<String, Object> settings = new HashMap<>();

    public static CrashReporter init(ErrorReportingConfig reportingConfig, long startUptimeMillis, CrashCallback callback) {
        config = reportingConfig;
        CrashReporter reporter = new CrashReporter(reportingConfig.context, reportingConfig.reportUrl, startUptimeMillis, callback);
        CrashReporterHolder.instance = reporter;
        return reporter;
    }

    public static synchronized void setBooleanSetting(String name, boolean value) {
        settings.put(name, value);
    }

    public static synchronized void setIntSetting(String name, int value) {
        settings.put(name, value);
    }

    public static void startAnrDetector(Context context, CrashReporter reporter, String processName) {
        // Concurrent starts build and publish one at a time; a later call replaces the published
        // detector with a new one.
        synchronized (startLock) {
            AnrDetector detector = new AnrDetector(reporter, processName);
            // Published before start is called, so a reader can see a detector that has not
            // started yet.
            anrDetector = detector;
            detector.start();
        }
    }
}
