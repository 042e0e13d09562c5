package app.core;

/**
 * The pools of a context when several threads fill and take from them.
 */
public final class SynchronizedPoolImpl extends BasicPoolImpl {
    public SynchronizedPoolImpl(ComponentContext context) {
        super(context, true);
    }

    @Override
    public synchronized PoolInterface poolFor(MountableComponent component) {
        return super.poolFor(component);
    }
}
