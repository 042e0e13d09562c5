/*
 * Base for polling detectors: holds the config, the state and error listeners, the run flags and a
 * shared lock object, while start() leaves timing to the subclass's schedule.
 */
package app.core;

public abstract class AbstractPoller implements Detector {

    public final ProcessContext config;

    public AbstractPoller(ProcessContext config) {
        this.config = config;
    }

    /**
     * Volatile, so a stop set on one thread is seen by the polling thread.
     */
    public volatile boolean stopped;

    /**
     * DetectorLockRunnable enters and leaves this monitor to wait for its current holder.
     */
    public final Object lock = new Object();
    public volatile boolean running;

    public long lastRunTimeMs;
    public long startTimeMs;

    public ProcessStateInfo stateListener;
    public TraceSource errorListener;

    @Override
    public final void setStateListener(ProcessStateInfo listener) {
        this.stateListener = listener;
    }

    @Override
    public synchronized final void setErrorListener(TraceSource listener) {
        errorListener = listener;
    }

    @Override
    public final void start() {
        // Passes -1 as the delay; the subclass's schedule decides what that value means.
        schedule(-1L);
    }

    public long getActualStartTime() {
        return 0L;
    }

    public long getSwitchTime() {
        return 0L;
    }

    public void onStopped() {}

    public abstract void schedule(long delayMs);

    @Override
    public abstract void handle(Runnable event);
}
