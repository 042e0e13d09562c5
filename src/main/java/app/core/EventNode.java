package app.core;

/**
 * One accelerometer sample of ShakeDetector's history: its time (ns) and whether it was shaking.
 */
public final class EventNode {
    public long timestamp;
    public boolean isShake;
    public EventNode next;
}
