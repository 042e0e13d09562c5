package app.core;

/**
 * Chooses among the gateway pools of the zero-balance manager.
 */
public final class PoolSelector {
}
