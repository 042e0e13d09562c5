package app.core;

/** Fires a timer: tells the sink the timer's id as its level. */
public final class TimerRunnable implements Runnable {
    public final TimerScheduler scheduler;
    public final LevelSink sink;
    public final int id;

    public TimerRunnable(TimerScheduler scheduler, LevelSink sink, int id) {
        this.scheduler = scheduler;
        this.sink = sink;
        this.id = id;
    }

    @Override
    public void run() {
        sink.onLevel(id);
    }
}
