package app.core;

import core.CacheStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps a cache storage within its policy's limit by removing the least recently used entries.
 * Callers hold the trimmer's lock while trimming.
 */
public final class CacheTrimmer {
    public final CacheStorage storage;
    public final CacheTrimPolicy policy;

    public CacheTrimmer(CacheStorage storage, CacheTrimPolicy policy) {
        this.storage = storage;
        this.policy = policy;
    }

    /**
     * Removes entries, oldest timestamp first, until the cache and extraBytes about to be added fit
     * the limit.
     */
    public static void trim(CacheTrimmer trimmer, long extraBytes) {
        List<CacheEntry> entries = new ArrayList<>();
        long used = 0;
        for (String key : trimmer.storage.list()) {
            CacheEntry entry = trimmer.storage.get(key);
            if (entry != null) {
                entries.add(entry);
                used += entry.getSize();
            }
        }
        long limit = trimmer.policy.limit(used);
        if (used + extraBytes <= limit) {
            return;
        }
        Collections.sort(entries, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry lhs, CacheEntry rhs) {
                return Long.compare(lhs.getTimestamp(), rhs.getTimestamp());
            }
        });
        for (CacheEntry entry : entries) {
            if (used + extraBytes <= limit) {
                break;
            }
            used -= entry.getSize();
            trimmer.storage.remove(entry.key);
        }
    }
}
