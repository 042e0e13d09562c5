package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The pools of a context, for use from one thread. With pooling off every component gets a
 * NoOpPool, so contents are always created anew.
 */
public class BasicPoolImpl implements Pool {
    public final ComponentContext context;
    public final boolean pooling;
    private final Map pools = new HashMap();

    public BasicPoolImpl(ComponentContext context, boolean pooling) {
        this.context = context;
        this.pooling = pooling;
    }

    @Override
    public PoolInterface poolFor(MountableComponent component) {
        PoolInterface pool = (PoolInterface) this.pools.get(component.getClass());
        if (pool == null) {
            pool = this.pooling ? new BoundedObjectPool(component.poolSize()) : new NoOpPool();
            this.pools.put(component.getClass(), pool);
        }
        return pool;
    }
}
