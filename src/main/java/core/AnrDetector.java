package core;

import android.os.Handler;
import android.os.Looper;

import app.core.CrashReporter;

/**
 * Watches the main thread: every check interval it posts a probe there, and when the probe has
 * not run by the next check, it writes an ANR report with the main thread's stack. One report is
 * written per stall.
 */
public final class AnrDetector implements Runnable {
    public final CrashReporter reporter;
    public final String processName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AnrConfig config;
    private volatile boolean probeRan = true;
    private boolean reported;

    public AnrDetector(CrashReporter reporter, String processName) {
        this.reporter = reporter;
        this.processName = processName;
    }

    public void onConfigAvailable(AnrConfig anrConfig) {
        config = anrConfig;
    }

    public void applyConfig(AnrConfig anrConfig) {
        config = anrConfig;
    }

    public void start() {
        Thread thread = new Thread(this, "AnrDetector");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            AnrConfig anrConfig = config;
            int interval = anrConfig != null && anrConfig.getCheckInterval() > 0 ? anrConfig.getCheckInterval() : 5000;
            if (anrConfig != null && anrConfig.isEnabled()) {
                check();
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void check() {
        if (!probeRan) {
            if (!reported) {
                reported = true;
                Thread main = Looper.getMainLooper().getThread();
                Throwable stall = new Throwable("ANR in " + processName);
                stall.setStackTrace(main.getStackTrace());
                reporter.writeReport("anr", main, stall);
            }
            return;
        }
        reported = false;
        probeRan = false;
        mainHandler.post(() -> probeRan = true);
    }
}
