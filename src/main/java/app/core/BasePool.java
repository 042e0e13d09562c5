/*
 * Fixed-capacity object store with a pooled-item count. Both poll and release lock the instance,
 * so each storage change and its count update happen together.
 */
package app.core;

public class BasePool {
    public int pooledCount;
    public final int maxSize;
    private ArrayStorage storage;

    public BasePool(int maxSize) {
        this.maxSize = maxSize;
        this.storage = new ArrayStorage(maxSize);
        this.pooledCount = 0;
    }

    public Object poll() {
        synchronized (this) {
            Object item = this.storage.take();
            // Clamped at zero, so polling an empty pool keeps the count at 0 instead of going
            // negative.
            this.pooledCount = Math.max(0, this.pooledCount - 1);
            return item;
        }
    }

    public final void release(Object obj) {
        synchronized (this) {
            this.storage.put(obj);
            this.pooledCount = Math.min(this.maxSize, this.pooledCount + 1);
        }
    }
}
