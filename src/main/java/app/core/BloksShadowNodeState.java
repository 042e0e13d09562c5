package app.core;

/**
 * A Bloks shadow node: the data and flags it shadows, on top of its local state.
 */
public class BloksShadowNodeState extends BloksLocalStateNode {
    public Object shadowData;
    public int shadowFlags;
}
