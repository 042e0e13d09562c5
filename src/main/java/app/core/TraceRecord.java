/*
 * Holds one trace step as plain mutable fields that the session fills in. toString puts them all
 * on one line for logging.
 */
package app.core;

/**
 * One step of a perf marker as a tracing session emits it.
 */
public final class TraceRecord {
    public String type;
    public int markerId;
    public int instanceId;
    public int threadId;
    public long timestamp;
    public long value;
    public String name;
    public String detail;
    public int durationMillis;
    public short flags;

    @Override
    public String toString() {
        // Unset strings print as null and unset numbers as 0.
        return type + " marker=" + markerId + "/" + instanceId + " tid=" + threadId + " t=" + timestamp
                + " value=" + value + " name=" + name + " detail=" + detail + " duration=" + durationMillis
                + " flags=" + flags;
    }
}
