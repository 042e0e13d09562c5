/*
 * Pool that never reuses anything: every acquire creates fresh content, while prefill and release
 * do nothing, so released objects are simply dropped.
 */
package app.core;

import android.content.Context;

public final class NoOpPool implements PoolInterface {
    @Override
    public final Object acquire(Context context, MountableComponent componentLifecycle) {
        return componentLifecycle.createMountContent(context);
    }

    @Override
    public final void prefill(Context context, MountableComponent componentLifecycle) {
    }

    @Override
    public final void release(Object obj) {
    }
}
