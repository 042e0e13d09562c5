package app.core;

/**
 * Runs once the connection uses the checked key: the tier becomes the current pool.
 */
public final class CheckCallback implements Runnable {
    public final ZeroBalanceManager manager;
    public final PoolTier tier;

    public CheckCallback(ZeroBalanceManager manager, PoolTier tier) {
        this.manager = manager;
        this.tier = tier;
    }

    @Override
    public final void run() {
        manager.zeroBalanceState.currentPool = tier;
    }
}
