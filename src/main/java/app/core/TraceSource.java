package app.core;

/**
 * Traces an ANR report carries beside the thread stacks: the black box trace and the trace of the
 * last long stall (null when there is none).
 */
public interface TraceSource {
    String getBlackBoxTrace();

    String getLongStallTrace();
}
