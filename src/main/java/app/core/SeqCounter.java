/*
 * Holds a sequence value that reset sets back to zero, with a fixed limit of 61999 for request
 * counters and 62000 for response counters.
 */
package app.core;

public final class SeqCounter {
    public final int limit;
    public int value;

    public SeqCounter(boolean isRequest) {
        this.limit = isRequest ? 61999 : 62000;
        this.reset();
    }

    public final synchronized void reset() {
        this.value = 0;
    }
}
