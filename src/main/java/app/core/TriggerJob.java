package app.core;

/**
 * A check a trigger asked for: the stored tier (free when none) is reported if it differs from
 * the current pool.
 */
public final class TriggerJob implements Runnable {
    public final ZeroBalanceManager manager;
    public final ResultCallback callback;

    public TriggerJob(ZeroBalanceManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PoolTier tier = manager.zeroBalanceState.persistedPools.pools.get(PoolStorage.storageKey());
        ZeroBalanceManager.persistAndNotify(manager, callback, tier == null ? PoolTier.FREE : tier, false);
    }
}
