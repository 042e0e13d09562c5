/*
 * Weak reference to a cached object that also carries its cache key and creation time. Because it
 * is registered with a reference queue, the key can still be read after the object is collected,
 * so the matching map entry can be removed.
 */
package app.core;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class CacheKeyReference extends WeakReference {

    public final String key;

    public final long createdAtMillis;

    public final WeakReference ownerRef;

    public CacheKeyReference(
            Object obj,
            String str,
            ReferenceQueue referenceQueue,
            long createdMs) {

        super(obj, referenceQueue);
        key = str;
        createdAtMillis = createdMs;
        ownerRef = new WeakReference(new Object());
        }
}
