package app.core;

/**
 * The last samples taken, at most capacity of them, and how many were taken in all.
 */
public final class SampleBuffer {
    public final long[] values;
    public long count;

    public SampleBuffer(int capacity) {
        this.values = new long[capacity];
    }
}
