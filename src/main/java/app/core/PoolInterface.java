package app.core;

import android.content.Context;

/**
 * A pool of mount contents of one component type.
 */
public interface PoolInterface {
    /** A pooled content, or a new one that component creates. */
    Object acquire(Context context, MountableComponent component);

    /** Creates one content ahead of time and keeps it, if the pool has room. */
    void prefill(Context context, MountableComponent component);

    void release(Object obj);
}
