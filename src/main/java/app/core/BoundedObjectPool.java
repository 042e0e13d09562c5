/*
 * Pool of mount content that hands back released objects first and otherwise creates new ones
 * through the component. It counts each creation, so prefilling stops once the capacity has been
 * created in total.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public final class BoundedObjectPool extends BasePool implements PoolInterface {
    private final AtomicInteger createdCount = new AtomicInteger(0);
    private final int maxCreated;

    public BoundedObjectPool(int capacity) {
        super(capacity);
        this.maxCreated = capacity;
    }

    @Override
    public final Object poll() {
        // Plain poll is blocked because an empty pool must create content, and that needs a
        // context and a component.
        throw new UnsupportedOperationException("Call acquire(ComponentContext, ComponentLifecycle)");
    }

    @Override
    public final Object acquire(Context context, MountableComponent componentLifecycle) {
        Object poll = super.poll();
        if (poll != null) {
            return poll;
        }
        this.createdCount.incrementAndGet();
        poll = componentLifecycle.createMountContent(context);
        return poll;
    }

    // Creates content ahead of time while the pool has room and the creation limit is not reached.
    @Override
    public final void prefill(Context context, MountableComponent componentLifecycle) {
        // acquire also bumps createdCount, so content created on demand uses up the prefill
        // budget. With capacity 3 and three acquires, createdCount is 3, getAndIncrement returns
        // 3, and prefill creates nothing.
        if (!(this.pooledCount >= this.maxSize) && this.createdCount.getAndIncrement() < this.maxCreated) {
            release(componentLifecycle.createMountContent(context));
        }
    }
}
