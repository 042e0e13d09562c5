package core;

import android.app.ActivityManager;
import android.app.Application;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.AnrStateHandler;
import app.core.ForegroundCache;
import app.core.Logger;

/**
 * Keeps this process's state in one file under state_logs, rewritten at each change: the
 * process and app version, the last activity event, and what each collector reports. A process
 * that ends without a clean state leaves its last state behind for the next start to read.
 * As the ANR detector's AnrStateHandler it also keeps the ANR state (anr_state).
 */
public final class AppStateLogger implements AnrStateHandler {
    public static final Object LOCK = new Object();
    public static AppStateLogger instance;

    public final int pid;
    public final String versionName;
    public final int versionCode;
    public final String installer;
    public final long startUptime;
    public final long lastUpdateTime;
    public final AppStateCallback callback;
    public final File stateFile;
    public final ActivityManager activityManager;
    public final Application context;
    public final AppStateWriter writer;
    public final String sessionId;
    public final String processName;
    public final boolean writeFreeDiskSpace;
    public final List collectors;
    private String activityState = "none";
    private String crash;
    private String anrState;

    public AppStateLogger(int pid, String versionName, int versionCode, String installer, long startUptime,
            long lastUpdateTime, AppStateCallback callback, File stateFile, ActivityManager activityManager,
            Application context, AppStateWriter writer, String sessionId, String processName,
            boolean writeFreeDiskSpace, List collectors) {
        this.pid = pid;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.installer = installer;
        this.startUptime = startUptime;
        this.lastUpdateTime = lastUpdateTime;
        this.callback = callback;
        this.stateFile = stateFile;
        this.activityManager = activityManager;
        this.context = context;
        this.writer = writer;
        this.sessionId = sessionId;
        this.processName = processName;
        this.writeFreeDiskSpace = writeFreeDiskSpace;
        this.collectors = collectors;
        write();
    }

    public synchronized void onActivityState(String activity, String state) {
        activityState = activity + " " + state;
        write();
    }

    public synchronized void onCrash(Throwable throwable) {
        crash = throwable.toString();
        write();
    }

    /** Whether the process runs with foreground importance. */
    @Override
    public boolean isActive() {
        return ForegroundDetector.getInstance().isForeground();
    }

    /** Whether an activity of the app is in the foreground. */
    @Override
    public boolean isPaused() {
        return ForegroundCache.foreground.get();
    }

    @Override
    public synchronized void setState(Integer state, String cause, boolean inForeground) {
        anrState = state + " " + cause + (inForeground ? " foreground" : " background");
        write();
    }

    @Override
    public synchronized void updateState(Integer state) {
        anrState = state.toString();
        write();
    }

    private synchronized void write() {
        Map<String, String> state = new LinkedHashMap<>();
        state.put("session_id", sessionId);
        state.put("process", processName);
        state.put("pid", Integer.toString(pid));
        state.put("version_name", versionName);
        state.put("version_code", Integer.toString(versionCode));
        state.put("installer", installer);
        state.put("last_update_time", Long.toString(lastUpdateTime));
        state.put("uptime_ms", Long.toString(SystemClock.uptimeMillis() - startUptime));
        state.put("activity", activityState);
        if (crash != null) {
            state.put("crash", crash);
        }
        if (anrState != null) {
            state.put("anr_state", anrState);
        }
        for (Object collector : collectors) {
            if (collector instanceof DiskStateCollector && !writeFreeDiskSpace) {
                continue;
            }
            ((StateCollector) collector).collect(state);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : state.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        try {
            writer.write(stateFile, text.toString());
            if (callback != null) {
                callback.onStateWritten(text.toString());
            }
        } catch (IOException e) {
            Logger.error("AppStateLoggerCore", "Could not write " + stateFile + ": " + e);
        }
    }
}
