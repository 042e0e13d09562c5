package app.core;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class PoolFactory {
    private static final Map pools = new WeakHashMap();

    /**
     * The pool of spec's component type in an Android context; the context's pools are made on
     * first use.
     */
    public static synchronized PoolInterface poolFor(Context context, ComponentSpec spec) {
        Pool pool = (Pool) pools.get(context);
        if (pool == null) {
            pool = create(new ComponentContext(context));
            pools.put(context, pool);
        }
        return pool.poolFor((MountableComponent) spec);
    }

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
