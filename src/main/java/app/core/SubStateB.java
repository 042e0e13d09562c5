package app.core;

/**
 * A node's optional sub-state: four varint values that the screen readers decode together and
 * that DrawableState hands out as the node's bounds.
 */
public class SubStateB {
    public int first;
    public int second;
    public int third;
    public int fourth;
}
