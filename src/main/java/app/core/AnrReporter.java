package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * Writes error reports beside the crash reports (files/crash_reports): the kind, the user, the
 * extra fields, the last tagged lines and the stack trace. recordTagged keeps the last 50 tagged
 * lines for the next reports.
 */
public final class AnrReporter {
    private static final int MAX_TAGGED = 50;
    private static final ArrayDeque<String> tagged = new ArrayDeque<>();
    private static int sequence;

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
