package app.core;

/**
 * The check at session start: the free pool after a sticky fallback, else the tier stored for the
 * account (free when none); the result is ready to use at once.
 */
public final class StartJob implements Runnable {
    public final ZeroBalanceManager manager;
    public final ResultCallback callback;

    public StartJob(ZeroBalanceManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ZeroBalanceState state = manager.zeroBalanceState;
        PoolTier tier = state.stickyState.attempted ? PoolTier.FREE : state.persistedPools.pools.get(PoolStorage.storageKey());
        PendingConnect result = ZeroBalanceManager.createCheckResult(manager, tier == null ? PoolTier.FREE : tier, true);
        // With no gateway configured (tcp_server_addresses) there is no key, and nothing connects.
        callback.onResult(result.key == null ? null : result);
    }
}
