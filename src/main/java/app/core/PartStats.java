package app.core;

/**
 * The timing of one part of an image: when it was asked for, how long the request took to go out
 * and how long until the part came, and its length.
 */
public final class PartStats {
    public long startTime;
    public int pendingRequestTime;
    public int waitingTime;
    public int length;
}
