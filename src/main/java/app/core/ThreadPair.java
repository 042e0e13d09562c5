/*
 * Holds the current read and write threads in volatile fields, so an assignment made on one thread
 * is visible to the others.
 */
package app.core;

public final class ThreadPair {
    public volatile Thread readThread = null;
    public volatile Thread writeThread = null;
}
