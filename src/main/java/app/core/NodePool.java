package app.core;

/**
 * Unused EventNodes, linked through next, for ShakeDetector to reuse.
 */
public final class NodePool {
    public EventNode head;
}
