package app.core;

/**
 * The mount-content pools of one context, one pool per component type.
 */
public interface Pool {
    PoolInterface poolFor(MountableComponent component);
}
