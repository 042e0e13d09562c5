/*
 * Builds plain-text crash reports on disk and keeps the data that goes into them. Custom data is
 * static and shared by every reporter, while the user id and the data providers belong to one
 * instance. The static report method finds the installed reporter through CrashReporterHolder and
 * calls writeReport, which writes one file per call and returns it, or null when writing fails.
 */
package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.AnrConfig;
import core.CrashCallback;
import core.CrashDataProvider;
import core.CrashReporterHolder;

/**
 * Writes crash and error reports into the app's crash_reports folder: the report type, the user,
 * the custom data, what each registered provider tells at that moment, and the stack trace.
 */
public final class CrashReporter {
    /**
     * Static, so every reporter instance writes the same entries; a LinkedHashMap keeps insertion
     * order in the report, and the map's own lock guards both writes and the read loop.
     */
    private static final Map<String, String> customData = new LinkedHashMap<>();
    public final Context context;
    public final String reportUrl;
    public final long startUptimeMillis;
    public final CrashCallback callback;
    /**
     * A concurrent map lets providers be registered while a report is being written, without the
     * loop throwing.
     */
    public final Map<String, CrashDataProvider> providers = new ConcurrentHashMap<>();
    public volatile String userId;
    public volatile AnrConfig anrConfig;

    public CrashReporter(Context context, String reportUrl, long startUptimeMillis, CrashCallback callback) {
        this.context = context;
        this.reportUrl = reportUrl;
        this.startUptimeMillis = startUptimeMillis;
        this.callback = callback;
    }

    public static void putCustomData(String key, String value) {
        synchronized (customData) {
            customData.put(key, value);
        }
    }

    public void registerDataProvider(String name, CrashDataProvider provider) {
        providers.put(name, provider);
    }

    /**
     * A non-fatal report through the installed reporter; without one it is only logged.
     */
    public static void report(Throwable throwable) {
        CrashReporter reporter = CrashReporterHolder.instance;
        if (reporter == null) {
            Logger2.logError("CrashReporter", throwable, "No crash reporter installed");
            return;
        }
        reporter.writeReport("exception", Thread.currentThread(), throwable);
    }

    public File writeReport(String type, Thread thread, Throwable throwable) {
        // mkdirs returns false if the folder already exists, so its result is not checked; a real
        // failure shows up as an IOException from the FileWriter.
        File dir = new File(context.getFilesDir(), "crash_reports");
        dir.mkdirs();
        // Time and thread id keep names apart, e.g. type "exception" at millis 12345 on thread 7
        // gives exception_12345_7.txt.
        File file = new File(dir, type + "_" + System.currentTimeMillis() + "_" + thread.getId() + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("type=" + type);
            out.println("thread=" + thread.getName());
            out.println("user_id=" + userId);
            synchronized (customData) {
                for (Map.Entry<String, String> entry : customData.entrySet()) {
                    out.println(entry.getKey() + "=" + entry.getValue());
                }
            }
            for (Map.Entry<String, CrashDataProvider> entry : providers.entrySet()) {
                String value;
                // A provider that throws does not cut the report short; its line reads like
                // "name=error: ..." and the rest is still written.
                try {
                    value = entry.getValue().getData();
                } catch (RuntimeException e) {
                    value = "error: " + e;
                }
                out.println(entry.getKey() + "=" + value);
            }
            throwable.printStackTrace(out);
        } catch (IOException e) {
            Logger2.logError("CrashReporter", e, "Could not write the report");
            // Callers get null rather than an exception, so they must check the result.
            return null;
        }
        return file;
    }
}
