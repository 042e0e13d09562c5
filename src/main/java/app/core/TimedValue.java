/*
 * Immutable pair of a millisecond timestamp and an integer value.
 */
package app.core;

public final class TimedValue {
    public final long timeMillis;
    public final int value;

    public TimedValue(long timeMillis, int value) {
        this.timeMillis = timeMillis;
        this.value = value;
    }
}
