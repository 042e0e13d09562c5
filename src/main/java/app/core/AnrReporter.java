package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import core.CrashDataProvider;

/**
 * Writes error reports beside the crash reports (files/crash_reports): the kind, the user, the
 * extra fields, the last tagged lines and the stack trace. recordTagged keeps the last 50 tagged
 * lines for the next reports. putField and writeReport do the same for the ANR reports of
 * AnrMonitor.
 */
public final class AnrReporter {
    private static final int MAX_TAGGED = 50;
    private static final ArrayDeque<String> tagged = new ArrayDeque<>();
    private static int sequence;
    /** The fields of the next ANR report, in the order they were put. */
    private static final Map<String, String> anrFields = new LinkedHashMap<>();
    /** Notified when an ANR report is about to be written. */
    public static final Object notifyLock = new Object();
    /** Held while an ANR report is written from its stack trace file. */
    public static final Object writeLock = new Object();

    public static void putField(String key, String value) {
        synchronized (anrFields) {
            anrFields.put(key, value);
        }
    }

    /**
     * Writes an ANR report into crash_reports: its type, the user, the ANR fields, what each of the
     * reporter's providers tells, then the thread stacks from report or, when that is null, from
     * reportFile (neither: no stacks). It is written into a file of fileFactory first and moved in
     * when complete; a report that cannot be written is logged and dropped.
     */
    public static void writeReport(CrashReporter reporter, ReportType type, String report, File reportFile,
                                   TempFileFactory fileFactory) {
        String name = type.name().toLowerCase(Locale.US);
        try {
            File staged = fileFactory.createFile();
            try (PrintWriter out = new PrintWriter(new FileWriter(staged))) {
                out.println("type=" + name);
                out.println("user_id=" + reporter.userId);
                synchronized (anrFields) {
                    for (Map.Entry<String, String> field : anrFields.entrySet()) {
                        out.println(field.getKey() + "=" + field.getValue());
                    }
                }
                for (Map.Entry<String, CrashDataProvider> provider : reporter.providers.entrySet()) {
                    out.println(provider.getKey() + "=" + provider.getValue().getData());
                }
                if (report != null) {
                    out.print(report);
                } else if (reportFile != null) {
                    try (BufferedReader in = new BufferedReader(new FileReader(reportFile))) {
                        String line;
                        while ((line = in.readLine()) != null) {
                            out.println(line);
                        }
                    }
                }
            }
            File dir = new File(reporter.context.getFilesDir(), "crash_reports");
            dir.mkdirs();
            if (!staged.renameTo(new File(dir, name + "_" + System.currentTimeMillis() + ".txt"))) {
                staged.delete();
                Logger2.logError("AnrReporter", null, "Could not move the ANR report");
            }
        } catch (IOException e) {
            Logger2.logError("AnrReporter", e, "Could not write the ANR report");
        }
    }

    public static void recordTagged(String tag, String message) {
        synchronized (tagged) {
            if (tagged.size() == MAX_TAGGED) {
                tagged.removeFirst();
            }
            tagged.addLast(tag + ": " + message);
        }
    }

    /**
     * Kind 1 is a soft error (one that did not end the process). Returns the report file, or
     * null without a context or when it cannot be written.
     */
    public static File report(UserIdentity user, Throwable throwable, LogExtras extras, int kind) {
        Context context = AppContextHolder.get();
        if (context == null) {
            Logger2.logError("AnrReporter", throwable, "No context to write the report");
            return null;
        }
        File dir = new File(context.getFilesDir(), "crash_reports");
        dir.mkdirs();
        String type = kind == 1 ? "soft_error" : "error_" + kind;
        int seq;
        synchronized (AnrReporter.class) {
            seq = ++sequence;
        }
        File file = new File(dir, type + "_" + System.currentTimeMillis() + "_" + seq + ".txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("type=" + type);
            out.println("user_id=" + (user != null ? user.userId : null));
            if (extras != null && extras.fields != null) {
                for (Object entry : extras.fields.entrySet()) {
                    Map.Entry field = (Map.Entry) entry;
                    out.println(field.getKey() + "=" + field.getValue());
                }
            }
            synchronized (tagged) {
                for (String line : tagged) {
                    out.println("tagged=" + line);
                }
            }
            if (throwable != null) {
                throwable.printStackTrace(out);
            }
        } catch (IOException e) {
            Logger2.logError("AnrReporter", e, "Could not write the report");
            return null;
        }
        return file;
    }
}
