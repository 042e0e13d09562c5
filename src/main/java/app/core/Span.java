/*
 * Timing record with a fixed start time and kind. The label starts as "unknown", elapsed starts at
 * -1, and status starts at STATUS_IDLE.
 */
package app.core;

public final class Span {
    public final long startTime;
    public final short kind;
    public String label;
    public long elapsed;
    public Integer status;

    public Span(long now, short type) {
        this.startTime = now;
        this.kind = type;
        this.label = "unknown";
        this.elapsed = -1;
        this.status = Constants.STATUS_IDLE;
    }
}
