package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What an ANR detector of the process works with: the process, the ANR state and its reporter, the
 * main thread's handler and the detector settings.
 */
public final class ProcessContext {
    public final Context context;
    public final String processName;
    /** Told of each ANR state change; may be null. */
    public final AnrStateHandler anrStateHandler;
    public final AnrStateStore stateStore;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether an ANR is reported when no process state listener says the app is in front. */
    public final boolean processErrorEnabled;
    public final int detectorId;
    /** Whether the SIGQUIT times of the sigquit folder go into the ANR report. */
    public final boolean sigquitEnabled;

    public ProcessContext(Context context, String processName, CrashReporter reporter, AnrStateHandler anrStateHandler,
                          boolean processErrorEnabled, int detectorId, boolean sigquitEnabled) {
        this.context = context;
        this.processName = processName;
        this.anrStateHandler = anrStateHandler;
        this.stateStore = new AnrStateStore(context, reporter, processName);
        this.processErrorEnabled = processErrorEnabled;
        this.detectorId = detectorId;
        this.sigquitEnabled = sigquitEnabled;
    }
}
