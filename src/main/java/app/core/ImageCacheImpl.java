/*
 * Frame cache on top of a keyed memory cache, where each int key is paired with the backing's
 * keyPrefix to form a CacheKey. put wraps an image in an ImageWrapper, stores it, and keeps the
 * cache's returned reference per key in liveImages. putSingle instead keeps a single cachedImage.
 * Every reader returns a clone of the wrapped inner reference through cloneUnderlying, which
 * closes the container it is given. popReusable reclaims entries that only the cache owns, and
 * clear releases everything this object holds.
 */
package app.core;

import android.util.SparseArray;

import java.util.Iterator;

public final class ImageCacheImpl implements FrameLoader {
    private final CacheBacking backingCache;
    private CloseableReference cachedImage;
    private final boolean enabled;
    public final SparseArray liveImages;

    public ImageCacheImpl(CacheBacking backingCache, boolean enabled) {
        this.backingCache = backingCache;
        this.enabled = enabled;
        this.liveImages = new SparseArray();
    }

    @Override // app.core.FrameLoader
    public final synchronized boolean contains(int key) {
        CacheBacking cacheBacking;
        cacheBacking = this.backingCache;
        MemoryCacheSet memoryCache = cacheBacking.memoryCache;
        CacheKey cacheKey = new CacheKey(cacheBacking.keyPrefix, key);
        boolean containsKey;
        // Locks the memory cache and then its entry map, only to test presence; no reference is
        // taken or cloned.
        synchronized (memoryCache) {
            LruEntryMap cachedEntries = memoryCache.cachedEntries;
            synchronized (cachedEntries) {
                containsKey = cachedEntries.map.containsKey(cacheKey);
            }
        }
        return containsKey;
    }

    @Override // app.core.FrameLoader
    public final synchronized CloseableReference popReusable(int frameNumber, int unused, int unused2) {
        // When disabled, free keys are left untouched and no frame is reused.
        if (!this.enabled) {
            return null;
        }
        CacheBacking cacheBacking = this.backingCache;
        while (true) {
            CacheEvent freeKey;
            // Takes and removes one free key under the backing's lock, so two callers never get
            // the same key.
            synchronized (cacheBacking) {
                freeKey = null;
                Iterator iterator = cacheBacking.freeKeys.iterator();
                if (iterator.hasNext()) {
                    freeKey = (CacheEvent) iterator.next();
                    iterator.remove();
                }
            }
            CloseableReference closeableReference;
            // No free keys remain, so the loop ends with a null reference passed to
            // cloneUnderlying.
            if (freeKey == null) {
                closeableReference = null;
            } else {
                MemoryCacheSet memoryCacheSet = cacheBacking.memoryCache;
                Preconditions2.checkNotNull(freeKey);
                MemoryCacheEntry exclusiveEntry;
                boolean removed;
                synchronized (memoryCacheSet) {
                    // Only an entry still in the exclusive set can be reclaimed. Its cached entry
                    // must exist and have zero clients, or a precondition throws.
                    exclusiveEntry = (MemoryCacheEntry) memoryCacheSet.exclusiveEntries.remove(freeKey);
                    removed = true;
                    boolean hasNoClients = false;
                    if (exclusiveEntry != null) {
                        MemoryCacheEntry cachedEntry = (MemoryCacheEntry) memoryCacheSet.cachedEntries.remove(freeKey);
                        Preconditions2.checkNotNull(cachedEntry);
                        if (cachedEntry.clientCount == 0) {
                            hasNoClients = true;
                        }
                        Preconditions2.checkArgument(hasNoClients);
                        closeableReference = cachedEntry.valueRef;
                    } else {
                        closeableReference = null;
                        removed = false;
                    }
                }
                // Tell the observer the entry is no longer exclusively owned by the cache
                if (removed && exclusiveEntry != null) {
                    EntryObserver observer = exclusiveEntry.observer;
                    if (observer != null) {
                        observer.onExclusivityChanged(exclusiveEntry.key, false);
                    }
                }
                // The key was no longer exclusive, or it held no value, so the next free key is
                // tried.
                if (closeableReference == null) {
                    continue;
                }
            }
            // Returns a clone of the inner image reference; the reclaimed cache reference is
            // closed by cloneUnderlying.
            return cloneUnderlying(closeableReference);
        }
    }

    @Override // app.core.FrameLoader
    public final synchronized CloseableReference get(int imageKey) {
        CacheBacking cacheBacking;
        cacheBacking = this.backingCache;
        // The reference from the memory cache is consumed by cloneUnderlying; the caller owns only
        // the returned clone.
        return cloneUnderlying(cacheBacking.memoryCache.get(new CacheKey(cacheBacking.keyPrefix, imageKey)));
    }

    @Override // app.core.FrameLoader
    public final synchronized CloseableReference getSingleton(int imageKey) {
        // imageKey is ignored. cachedImage is cloned first, because cloneUnderlying closes its
        // argument and would otherwise release the stored reference.
        return cloneUnderlying(CloseableReference.cloneOrNull(this.cachedImage));
    }

    @Override // app.core.FrameLoader
    public final synchronized void put(int imageKey, CloseableReference image, int mode) {
        Preconditions2.checkNotNull(image);
        CloseableReference closeableReference = null;
        try {
            closeableReference = CloseableReference.of(new ImageWrapper(image, QualityInfo.FULL_QUALITY, 0, 0), CloseableReference.releaser);
            if (closeableReference != null) {
                CacheBacking cacheBacking = this.backingCache;
                // The cache returns its own reference to the entry. Only a valid one replaces the
                // previous live reference for this key, which is closed first; otherwise the old
                // one stays.
                CloseableReference cache = cacheBacking.memoryCache.put(new CacheKey(cacheBacking.keyPrefix, imageKey), closeableReference, cacheBacking.cacheOptions);
                if (CloseableReference.isValid(cache)) {
                    CloseableReference.close((CloseableReference) this.liveImages.get(imageKey));
                    this.liveImages.put(imageKey, cache);
                }
            }
        } finally {
            // The local wrapper reference is always closed here, in success or failure; from this
            // point the cache and liveImages hold their own references.
            CloseableReference.close(closeableReference);
        }
    }

    @Override // app.core.FrameLoader
    public final synchronized void putSingle(int imageKey, CloseableReference image, int mode) {
        CloseableReference closeableReference;
        Preconditions2.checkNotNull(image);
        synchronized (this) {
            // Any live reference for this key is closed and removed first, so the key is held only
            // through cachedImage afterwards; the nested lock on this is reentrant.
            CloseableReference closeableReference2 = (CloseableReference) this.liveImages.get(imageKey);
            if (closeableReference2 != null) {
                this.liveImages.delete(imageKey);
                CloseableReference.close(closeableReference2);
            }
            closeableReference = null;
        }
        try {
            closeableReference = CloseableReference.of(new ImageWrapper(image, QualityInfo.FULL_QUALITY, 0, 0), CloseableReference.releaser);
            if (closeableReference != null) {
                // The previous single image is released only once a new wrapper reference exists.
                CloseableReference.close(this.cachedImage);
                CacheBacking cacheBacking = this.backingCache;
                this.cachedImage = cacheBacking.memoryCache.put(new CacheKey(cacheBacking.keyPrefix, imageKey), closeableReference, cacheBacking.cacheOptions);
            }
        } finally {
            CloseableReference.close(closeableReference);
        }
    }

    @Override // app.core.FrameLoader
    public final synchronized void clear() {
        CloseableReference.close(this.cachedImage);
        this.cachedImage = null;
        // Each live reference is closed before the map is emptied, so no reference outlives clear.
        for (int i = 0; i < this.liveImages.size(); i++) {
            CloseableReference.close((CloseableReference) this.liveImages.valueAt(i));
        }
        this.liveImages.clear();
    }

    /**
     * Consumes container on every path through the finally block, including invalid or
     * non-ImageWrapper input, so callers must not close it again. The inner reference is cloned
     * while holding the wrapper's lock.
     */
    public static CloseableReference cloneUnderlying(CloseableReference container) {
        CloseableReference cloneOrNull;
        try {
            if (!CloseableReference.isValid(container)) {
                return null;
            }
            if (!(container.get() instanceof ImageWrapper)) {
                return null;
            }
            ImageWrapper imageWrapper = (ImageWrapper) container.get();
            if (imageWrapper == null) {
                return null;
            }
            synchronized (imageWrapper) {
                cloneOrNull = CloseableReference.cloneOrNull(imageWrapper.reference);
            }
        } finally {
            CloseableReference.close(container);
        }
        return cloneOrNull;
    }
}
