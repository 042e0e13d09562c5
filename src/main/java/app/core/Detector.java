package app.core;

/**
 * An ANR detector of the process (AbstractPoller and its subclasses): started once, stopped with a
 * callback run when it has stopped.
 */
public interface Detector {
    void setStateListener(ProcessStateInfo listener);

    void setErrorListener(TraceSource listener);

    void start();

    void handle(Runnable event);

    /** Logs the main thread's stack as the ANR being reported. */
    void reset();
}
