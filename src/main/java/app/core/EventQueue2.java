package app.core;

/**
 * ShakeDetector's sample history, oldest first: the linked nodes, their count, how many of them
 * were shaking, and the pool evicted nodes go to.
 */
public final class EventQueue2 {
    public final NodePool pool = new NodePool();
    public EventNode head;
    public EventNode tail;
    public int size;
    public int shakeCount;
}
