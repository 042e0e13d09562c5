/*
 * Caches ReferenceCountedBitmap values with a capacity of one eighth of the memory class in bytes,
 * weighed by byteCount; every onEvicted call releases the old value, whatever the evicted flag.
 */
package app.core;

import ultra.lite.mod.common.AndroidDeviceUtil;

public final class DefaultDecoder extends LargeMemoryCache {
    public DefaultDecoder() {
        super((int)(AndroidDeviceUtil.getMemoryClassBytes() / 8L));
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return ((ReferenceCountedBitmap) value).byteCount;
    }

    @Override
    public final void onEvicted(boolean evicted, Object key, Object oldValue, Object newValue) {
        ((ReferenceCountedBitmap) oldValue).release();
    }
}
