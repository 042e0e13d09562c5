/*
 * Disk cache over a FileStorage that looks up, adds and evicts files by the keys CacheKeys derives
 * from a CacheEvent, tried in order. It keeps an in-memory set of keys it has seen present and a
 * DualCounter of total bytes and entry count. Before each put the counters are rescanned if stale,
 * a low or high size limit is chosen and entries are evicted to nine tenths of it. The new file is
 * then written outside the lock and committed under it; the lock guards activeKeys and the limit,
 * while the counter also locks on itself.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DiskCacheManager implements DiskCache {
    public static final Class<?> tagClass = DiskCacheManager.class;
    public static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2);
    private static final long THIRTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Keys seen present during this object's life; contains answers only from here, so files
     * already on disk count only after insert, addIfAbsent or put has seen them.
     */
    public final Set<String> activeKeys;
    public final SizePolicy sizePolicy;
    /**
     * Primary total is compared with the byte sum and secondary total with the entry count in
     * updateStats; enabled marks them as scanned, and put resets both to -1 to force a rescan.
     */
    public final DualCounter stats;
    public final EvictionOrder evictionOrder;
    public final FileRecorder fileRecorder;
    public final CacheEventListener eventListener;
    public final Object lock = new Object();
    public long currentSizeLimit;
    public final FileStorage storage;
    public final long lowSizeLimit;
    public final long highSizeLimit;
    /**
     * -1 means no successful scan yet, so the first updateStats always scans.
     */
    public long lastCheckTime;
    public final CountDownLatch initLatch;
    public final ProcessInfo executor;

    public DiskCacheManager(FileStorage fileStorage, EvictionOrder evictionOrder, TimeRange timeRange, FileRecorder fileRecorder, CacheEventListener cacheEventListener) {
        this.lowSizeLimit = timeRange.start;
        this.highSizeLimit = timeRange.end;
        // Starts at the high limit; each put chooses again.
        this.currentSizeLimit = this.highSizeLimit;
        this.sizePolicy = SizePolicy.create();
        this.storage = fileStorage;
        this.evictionOrder = evictionOrder;
        this.lastCheckTime = -1;
        this.fileRecorder = fileRecorder;
        this.eventListener = cacheEventListener;
        this.stats = new DualCounter();
        this.executor = ProcessInfo.INSTANCE;
        this.activeKeys = new HashSet<String>();
        this.initLatch = new CountDownLatch(0);
    }

    // Recounts entries and total size from storage, at most every thirty minutes once the stats are valid.
    public static boolean updateStats(DiskCacheManager diskCacheManager) {
        long currentTimeMillis = System.currentTimeMillis();
        DualCounter counter = diskCacheManager.stats;
        boolean enabled;
        synchronized (counter) {
            enabled = counter.enabled;
        }
        if (enabled) {
            long lastCheck = diskCacheManager.lastCheckTime;
            // Example: last check at 1,000,000 ms and now 2,500,000 ms gives 1,500,000, inside the
            // 1,800,000 ms window, so no scan. While the counters are disabled the window is
            // ignored.
            if (lastCheck != -1L && currentTimeMillis - lastCheck <= THIRTY_MINUTES_MILLIS) {
                return false;
            }
        }
        long checkTime = System.currentTimeMillis();
        long futureLimit = TWO_HOURS_MILLIS + checkTime;
        try {
            Iterator iterator = diskCacheManager.storage.getEntries().iterator();
            long totalSize = 0L;
            int count = 0;
            while (iterator.hasNext()) {
                CacheEntry cacheEntry = (CacheEntry) iterator.next();
                count++;
                totalSize += cacheEntry.getSize();
                if (cacheEntry.getTimestamp() > futureLimit) {
                    cacheEntry.getSize();
                    cacheEntry.getTimestamp();
                }
            }
            DualCounter dualCounter = diskCacheManager.stats;
            long storedCount;
            synchronized (dualCounter) {
                storedCount = dualCounter.secondaryTotal;
            }
            long entryCount = count;
            // After a reset to -1 the stored count cannot match a real count, which is at least
            // zero, so this branch runs and re-enables the counters.
            if (storedCount != entryCount || diskCacheManager.stats.getPrimaryTotal() != totalSize) {
                dualCounter = diskCacheManager.stats;
                synchronized (dualCounter) {
                    dualCounter.secondaryTotal = entryCount;
                    dualCounter.primaryTotal = totalSize;
                    dualCounter.enabled = true;
                }
            }
        } catch (IOException e) {
            // lastCheckTime is left unchanged, so the next call scans again; the counters keep
            // their old values, including -1 after a reset.
            e.getMessage();
            return false;
        }
        diskCacheManager.lastCheckTime = checkTime;
        return true;
    }

    @Override
    public final CacheResource insert(CacheEvent cacheEvent) {
        CacheTrace begin = CacheTrace.begin();
        begin.key = cacheEvent;
        try {
            synchronized (this.lock) {
                // The first key that storage resolves wins and becomes active.
                List<String> fileKeys = CacheKeys.getFileKeys(cacheEvent);
                String fileKey = null;
                CacheResource cacheResource = null;
                for (int i = 0; i < fileKeys.size(); i++) {
                    fileKey = fileKeys.get(i);
                    cacheResource = this.storage.getResource(fileKey, cacheEvent);
                    if (cacheResource != null) {
                        break;
                    }
                }
                // With no hit, only the last key tried is dropped, which is null for an empty key
                // list.
                if (cacheResource == null) {
                    this.activeKeys.remove(fileKey);
                } else {
                    this.activeKeys.add(fileKey);
                }
                return cacheResource;
            }
        } catch (IOException e) {
            // Storage errors are recorded on the trace and reported as a miss.
            begin.exception = e;
            return null;
        } finally {
            begin.finish();
        }
    }

    @Override
    public final long getSize() {
        // Byte total from the last scan, moved by later puts and evictions; -1 when a reset is
        // followed by a failed rescan.
        return this.stats.getPrimaryTotal();
    }

    @Override
    public final boolean addIfAbsent(CacheEvent cacheEvent) {
        synchronized (this.lock) {
            // Known keys return true without touching storage; otherwise the first key storage can
            // touch becomes active, and any error means false.
            if (!contains(cacheEvent)) {
                try {
                    List<String> fileKeys = CacheKeys.getFileKeys(cacheEvent);
                    for (int i = 0; i < fileKeys.size(); i++) {
                        String fileKey = fileKeys.get(i);
                        if (this.storage.touch(fileKey, cacheEvent)) {
                            this.activeKeys.add(fileKey);
                            return true;
                        }
                    }
                    return false;
                } catch (IOException e) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final boolean contains(CacheEvent cacheEvent) {
        // Only the in-memory set is consulted, never storage.
        synchronized (this.lock) {
            List<String> fileKeys = CacheKeys.getFileKeys(cacheEvent);
            for (int i = 0; i < fileKeys.size(); i++) {
                if (this.activeKeys.contains(fileKeys.get(i))) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final CacheResource put(CacheEvent cacheEvent, CacheWriter cacheWriter) throws IOException {
        CacheResource cacheResource;
        TempFile tempFile;
        String fileKey;
        CacheTrace begin = CacheTrace.begin();
        begin.key = cacheEvent;
        synchronized (this.lock) {
            // The first derived key names the new file.
            fileKey = CacheKeys.getFileKey(cacheEvent);
        }
        try {
            synchronized (this.lock) {
                boolean recounted = updateStats(this);
                // The policy gets the storage type and the room left under the high limit (high
                // limit minus current bytes) and decides whether the low limit applies.
                this.currentSizeLimit = this.sizePolicy.shouldUseLowLimit(this.storage.isExternal() ? Constants.EXTERNAL_STORAGE : Constants.INTERNAL_STORAGE, this.highSizeLimit - this.stats.getPrimaryTotal()) ? this.lowSizeLimit : this.highSizeLimit;
                long firstTotal = this.stats.getPrimaryTotal();
                // Over the limit with the first scan skipped, the counters are reset so the second
                // updateStats cannot skip; firstTotal keeps the value read before that rescan.
                if (firstTotal > this.currentSizeLimit && !recounted) {
                    synchronized (this.stats) {
                        this.stats.enabled = false;
                        this.stats.secondaryTotal = -1L;
                        this.stats.primaryTotal = -1L;
                    }
                    updateStats(this);
                }
                if (firstTotal > this.currentSizeLimit) {
                    // Example: a 100 MB limit gives a 90 MB target; with 120 MB stored,
                    // bytesToFree is 30 MB.
                    long targetSize = (this.currentSizeLimit * 9) / 10;
                    ArrayList arrayList2;
                    try {
                        Collection<CacheEntry> entries = this.storage.getEntries();
                        long futureLimit = System.currentTimeMillis() + TWO_HOURS_MILLIS;
                        arrayList2 = new ArrayList(entries.size());
                        ArrayList arrayList3 = new ArrayList(entries.size());
                        for (CacheEntry cacheEntry : entries) {
                            // Entries stamped more than two hours ahead of now go first, in
                            // listing order, then the rest sorted by the eviction order.
                            if (cacheEntry.getTimestamp() > futureLimit) {
                                arrayList2.add(cacheEntry);
                                continue;
                            }
                            arrayList3.add(cacheEntry);
                        }
                        EvictionOrder order = this.evictionOrder;
                        Collections.sort(arrayList3, new EvictionComparator(order));
                        arrayList2.addAll(arrayList3);
                    } catch (IOException e2) {
                        e2.getMessage();
                        throw e2;
                    }
                    long bytesToFree = this.stats.getPrimaryTotal() - targetSize;
                    int deletedCount = 0;
                    Iterator iterator = arrayList2.iterator();
                    long freedBytes = 0;
                    while (iterator.hasNext()) {
                        CacheEntry cacheEntry2 = (CacheEntry) iterator.next();
                        // The strict test runs before each delete, so freeing exactly 30 of 30 MB
                        // still deletes one more entry.
                        if (freedBytes > bytesToFree) {
                            break;
                        }
                        long deleteEntry = this.storage.deleteEntry(cacheEntry2);
                        // The key is dropped even when deletion reports zero bytes; only positive
                        // sizes count toward freed bytes and deleted entries.
                        this.activeKeys.remove(cacheEntry2.key);
                        if (deleteEntry > 0) {
                            deletedCount++;
                            freedBytes += deleteEntry;
                            CacheTrace.begin().finish();
                        }
                    }
                    this.stats.add(-freedBytes, -deletedCount);
                    this.storage.prune();
                }
            }
            // Creating and writing the temp file run outside the lock, so a slow writer does not
            // hold up lookups; only commit and counting are locked.
            tempFile = this.storage.createTempFile(fileKey, cacheEvent);
            try {
                tempFile.write(cacheWriter);
                synchronized (this.lock) {
                    cacheResource = tempFile.commit();
                    this.activeKeys.add(fileKey);
                    this.stats.add(cacheResource.file.length(), 1L);
                }
                cacheResource.file.length();
                this.stats.getPrimaryTotal();
            } catch (Throwable th2) {
                // On any failure the temp file is deleted, a failed delete only logged, and the
                // original error rethrown.
                if (!tempFile.delete()) {
                    AppLog.warn(tagClass, "Failed to delete temp file");
                }
                throw th2;
            }
            if (!tempFile.delete()) {
                AppLog.warn(tagClass, "Failed to delete temp file");
            }
            return cacheResource;
        } catch (IOException e3) {
            // Listing, eviction and write errors are recorded, logged and passed on to the caller.
            begin.exception = e3;
            AppLog.error(tagClass, "Failed inserting a file into the cache", e3);
            throw e3;
        } finally {
            begin.finish();
        }
    }

    @Override
    public final void remove(CacheEvent cacheEvent) {
        synchronized (this.lock) {
            try {
                // An IOException ends the loop, so keys after the failing one stay in storage and
                // in activeKeys; the error is swallowed.
                List<String> fileKeys = CacheKeys.getFileKeys(cacheEvent);
                for (int i = 0; i < fileKeys.size(); i++) {
                    String fileKey = fileKeys.get(i);
                    this.storage.remove(fileKey);
                    this.activeKeys.remove(fileKey);
                }
            } catch (IOException e) {
                e.getMessage();
            }
        }
    }
}
