package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the zero-balance manager's jobs one at a time on its own thread. A fallback job first marks
 * the sticky attempt with its start type. maxCount is the most jobs that ran back to back while
 * one was already running.
 */
public final class JobRunner {
    public final ZeroBalanceState zeroBalance;
    public final RunConfig runConfig = new RunConfig();
    public volatile Long startTime;
    public volatile int maxCount;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private int queued;

    public JobRunner(ZeroBalanceState zeroBalance) {
        this.zeroBalance = zeroBalance;
    }

    /** True when no job is queued or running. */
    public static boolean canStart(JobRunner runner) {
        synchronized (runner) {
            return runner.queued == 0;
        }
    }

    public static void submit(JobRunner runner, Runnable job, JobPriority priority) {
        if (priority.fallback) {
            StickyState sticky = runner.zeroBalance.stickyState;
            sticky.attempted = true;
            sticky.startType = priority.startType;
        }
        synchronized (runner) {
            runner.queued++;
            runner.maxCount = Math.max(runner.maxCount, runner.queued);
        }
        runner.executor.execute(() -> {
            try {
                job.run();
            } finally {
                synchronized (runner) {
                    runner.queued--;
                }
            }
        });
    }

    /** Runs the job now if nothing else is; the trigger is what asked for it. */
    public final boolean tryStart(Runnable job, byte trigger) {
        if (!canStart(this)) {
            return false;
        }
        submit(this, job, JobPriority.DEFAULT);
        return true;
    }
}
