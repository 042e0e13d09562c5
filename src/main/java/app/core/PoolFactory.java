package app.core;

public final class PoolFactory {
    /**
     * A non-null PoolConfig.pool selects the synchronized implementation; otherwise the basic one.
     */
    public static Pool create(ComponentContext componentContext) {
        if (PoolConfig.pool != null) {
            return new SynchronizedPoolImpl(componentContext);
        }
        return new BasicPoolImpl(componentContext, true);
    }
}
