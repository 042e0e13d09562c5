/*
 * Shared mutable state: the current tier, which is null until set, a sticky-state record, and the
 * persisted tier storage.
 */
package app.core;

public final class ZeroBalanceState {

    public PoolTier currentPool = null;
    public final StickyState stickyState = new StickyState();
    public final PoolStorage persistedPools;

    public ZeroBalanceState(PoolStorage persistedPools) {
        this.persistedPools = persistedPools;
    }
}
