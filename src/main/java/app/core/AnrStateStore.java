package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The state of the ANR being handled (the anr_* values in stateMap), saved to anr_state.txt on each
 * change so it outlives the process, with the reporter and files its report is written with.
 */
public final class AnrStateStore {
    public final Context context;
    public final CrashReporter reporter;
    public final Map<String, String> stateMap = new HashMap<>();
    /** How often stateMap was saved since it was last cleared. */
    public int revision;
    /** The process state the detector checks on recovery; null when not known. */
    public ProcessStateInfo processStateInfo;
    /** How many other processes' error states are kept as anr_other_process_error_state_N. */
    public int otherProcessCount;
    /** The file the thread stacks of the last ANR were written to; made on first use. */
    public File stackTraceFile;
    public final TempFileFactory fileFactory;
    /** The first two lines of a stack trace file. */
    public final String reportHeader;
    public final String reportSubheader;

    public AnrStateStore(Context context, CrashReporter reporter, String processName) {
        this.context = context;
        this.reporter = reporter;
        this.fileFactory = new TempFileFactory(context, ".txt");
        this.reportHeader = "ANR in " + processName;
        this.reportSubheader = "pid " + android.os.Process.myPid();
    }

    /** Deletes the files of the traces folder. */
    public static void clearTraceDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Saves stateMap as key=value lines; the caller holds stateMap's lock. */
    public static void persist(AnrStateStore store) {
        store.revision++;
        File file = new File(store.context.getFilesDir(), "anr_state.txt");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            for (Map.Entry<String, String> entry : store.stateMap.entrySet()) {
                out.println(entry.getKey() + "=" + entry.getValue());
            }
        } catch (IOException e) {
            Logger2.logError("AnrStateStore", e, "Could not save the ANR state");
        }
    }
}
