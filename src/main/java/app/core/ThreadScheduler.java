package app.core;

/** Runs tasks and timers of the gateway on its dispatcher. */
public interface ThreadScheduler {
    void post(Runnable runnable);

    int scheduleTimer(LevelSink levelSink, long delayMs);

    void cancelTimer(int id);
}
