package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A counted memory cache. Every entry is in cachedEntries; an entry no client holds is also in
 * exclusiveEntries, oldest first. get and put hand out client handles on the value; closing the
 * last client handle makes the entry exclusive again. When more than maxEntries are cached, the
 * oldest exclusive entries are evicted and their values released; entries in use are never
 * evicted. Observers are told outside the lock.
 */
public final class MemoryCacheSet {
    public final LruEntryMap cachedEntries = new LruEntryMap();
    public final LruEntryMap exclusiveEntries = new LruEntryMap();
    public final int maxEntries;

    public MemoryCacheSet(int maxEntries) {
        this.maxEntries = maxEntries;
    }

    /** Releases a client handle's hold on its entry. */
    private static final class ClientReleaser implements CloseableReference.Releaser {
        private final MemoryCacheSet cache;
        private final MemoryCacheEntry entry;

        ClientReleaser(MemoryCacheSet cache, MemoryCacheEntry entry) {
            this.cache = cache;
            this.entry = entry;
        }

        @Override
        public void release(Object value) {
            this.cache.releaseClient(this.entry);
        }
    }

    /** A client handle on the entry's value, or null when the value is already released. */
    private CloseableReference newClientReference(MemoryCacheEntry entry) {
        CloseableReference clientRef = CloseableReference.of(entry.valueRef.get(), new ClientReleaser(this, entry));
        if (clientRef != null) {
            entry.clientCount++;
        }
        return clientRef;
    }

    /** A client handle on the value cached for key, or null when none is. */
    public CloseableReference get(CacheEvent key) {
        MemoryCacheEntry wasExclusive;
        CloseableReference clientRef = null;
        synchronized (this) {
            wasExclusive = this.exclusiveEntries.remove(key);
            MemoryCacheEntry entry = this.cachedEntries.get(key);
            if (entry != null) {
                clientRef = newClientReference(entry);
            }
        }
        notifyExclusivity(wasExclusive, false);
        evict();
        return clientRef;
    }

    /**
     * Caches a clone of valueRef under key, replacing what was there, and returns a client handle
     * on it; the caller still owns valueRef.
     */
    public CloseableReference put(CacheEvent key, CloseableReference valueRef, EntryObserver observer) {
        MemoryCacheEntry wasExclusive;
        CloseableReference oldValueToClose = null;
        CloseableReference clientRef;
        synchronized (this) {
            wasExclusive = this.exclusiveEntries.remove(key);
            MemoryCacheEntry old = this.cachedEntries.remove(key);
            if (old != null) {
                old.isOrphan = true;
                if (old.clientCount == 0) {
                    oldValueToClose = old.valueRef;
                }
            }
            MemoryCacheEntry entry = new MemoryCacheEntry(key, valueRef.clone(), observer);
            this.cachedEntries.put(key, entry);
            clientRef = newClientReference(entry);
        }
        CloseableReference.close(oldValueToClose);
        notifyExclusivity(wasExclusive, false);
        evict();
        return clientRef;
    }

    public void releaseClient(MemoryCacheEntry entry) {
        boolean nowExclusive = false;
        CloseableReference valueToClose = null;
        synchronized (this) {
            entry.clientCount--;
            if (entry.clientCount == 0) {
                if (entry.isOrphan) {
                    valueToClose = entry.valueRef;
                } else {
                    this.exclusiveEntries.put(entry.key, entry);
                    nowExclusive = true;
                }
            }
        }
        CloseableReference.close(valueToClose);
        if (nowExclusive) {
            notifyExclusivity(entry, true);
        }
        evict();
    }

    /** Evicts the oldest exclusive entries while more than maxEntries are cached. */
    private void evict() {
        List<MemoryCacheEntry> evicted = new ArrayList<>();
        synchronized (this) {
            while (this.cachedEntries.size() > this.maxEntries) {
                CacheEvent oldest = this.exclusiveEntries.firstKey();
                if (oldest == null) {
                    break;
                }
                MemoryCacheEntry entry = this.exclusiveEntries.remove(oldest);
                this.cachedEntries.remove(oldest);
                entry.isOrphan = true;
                evicted.add(entry);
            }
        }
        for (MemoryCacheEntry entry : evicted) {
            CloseableReference.close(entry.valueRef);
            notifyExclusivity(entry, false);
        }
    }

    private static void notifyExclusivity(MemoryCacheEntry entry, boolean exclusive) {
        if (entry != null && entry.observer != null) {
            entry.observer.onExclusivityChanged(entry.key, exclusive);
        }
    }
}
