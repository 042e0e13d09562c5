/*
 * Holds the values a repeating schedule needs, the first delay and the period, both counted in
 * unit; TraceTimer keeps one per sample id.
 */
package core;

import java.util.concurrent.TimeUnit;

/** A first delay and a period. */
public final class TimerConfig {
    public final int initialDelay;
    public final int period;
    public final TimeUnit unit;

    public TimerConfig(int initialDelay, int period, TimeUnit unit) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }
}
