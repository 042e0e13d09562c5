package app.core;

import android.app.ActivityManager;
import android.os.Process;

import java.util.List;

/**
 * Watches whether the system lists this process as not responding: after its start delay (and,
 * when started without a listener, once one is handed over), it checks the ActivityManager's
 * processes in error state every poll interval and tells the listener when an ANR begins and ends.
 */
public final class WatchdogThread extends Thread {
    public final WatchdogController controller;
    public final ActivityManager activityManager;
    public final long sequence;
    public final long delayMs;
    public final Object lock = new Object();
    public volatile AnrCallback pendingListener;
    private volatile boolean cancelled;

    public WatchdogThread(WatchdogController controller, ActivityManager activityManager, AnrCallback listener,
                          long sequence, long delayMs) {
        super("ProcessAnrErrorMonitor");
        this.controller = controller;
        this.activityManager = activityManager;
        this.pendingListener = listener;
        this.sequence = sequence;
        this.delayMs = delayMs;
        setDaemon(true);
    }

    /** Ends the watch; the listener is told nothing more. */
    public static void cancel(WatchdogThread thread) {
        thread.cancelled = true;
        thread.interrupt();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMs);
            AnrCallback listener;
            synchronized (lock) {
                while ((listener = pendingListener) == null && !cancelled) {
                    lock.wait();
                }
            }
            if (cancelled) {
                return;
            }
            listener.onStart();
            boolean inError = false;
            int checks = 0;
            while (!cancelled) {
                ActivityManager.ProcessErrorStateInfo error;
                try {
                    error = findAnr(listener);
                } catch (RuntimeException e) {
                    listener.onResume();
                    Thread.sleep(controller.pollIntervalMs);
                    continue;
                }
                checks++;
                if (!inError && error != null) {
                    inError = true;
                    checks = 0;
                    listener.onProcessErrorDetected(error.shortMsg, error.tag);
                } else if (inError && error == null) {
                    inError = false;
                    checks = 0;
                    listener.onAnrRecovered();
                    if (!controller.continuous) {
                        return;
                    }
                } else if (!inError && controller.maxChecksBeforeError > 0 && checks >= controller.maxChecksBeforeError) {
                    listener.onStop();
                    return;
                } else if (inError && controller.maxChecksAfterError > 0 && checks >= controller.maxChecksAfterError) {
                    listener.onPause();
                    return;
                }
                Thread.sleep(controller.pollIntervalMs);
            }
        } catch (InterruptedException e) {
            // cancelled
        } finally {
            synchronized (controller) {
                if (controller.sequence == sequence) {
                    controller.state = Constants.STATE_NONE;
                }
            }
        }
    }

    /** This process's not-responding entry that the listener reports, or null. */
    private ActivityManager.ProcessErrorStateInfo findAnr(AnrCallback listener) {
        List<ActivityManager.ProcessErrorStateInfo> errors = activityManager.getProcessesInErrorState();
        if (errors == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.ProcessErrorStateInfo error : errors) {
            if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && error.pid == pid
                    && listener.shouldRecordAnr(error.processName, error.shortMsg, error.tag)) {
                return error;
            }
        }
        return null;
    }
}
