/*
 * Groups a request and a response sequence counter with a lock that callers hold when resetting
 * both together.
 */
package app.core;

public final class SeqState {
    public final Object lock = new Object();
    public final SeqCounter requestSeq = new SeqCounter(true);
    public final SeqCounter responseSeq = new SeqCounter(false);
}
