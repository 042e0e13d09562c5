package app.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * A disk cache with a staging area in front: put stages the value and writes it to the file cache
 * on the write executor, remove drops it from both. Reads look in the staging area first, then in
 * the file cache, whose bytes come back in pooled buffers.
 */
public final class StagedDiskCache {
    public static final Class LOG_CLASS = StagedDiskCache.class;
    public final DiskCache fileCache;
    public final StagingArea stagingArea = new StagingArea();
    /** Runs the file cache reads. */
    public final Executor executor;
    private final Executor writeExecutor;
    private final PooledByteBufferFactory bufferFactory;

    public StagedDiskCache(DiskCache fileCache, PooledByteBufferFactory bufferFactory, Executor readExecutor, Executor writeExecutor) {
        this.fileCache = fileCache;
        this.bufferFactory = bufferFactory;
        this.executor = readExecutor;
        this.writeExecutor = writeExecutor;
    }

    public void put(CacheEvent key, CacheValue value) {
        this.stagingArea.put(key, value);
        CacheValue toWrite = value.cloneOrNull();
        if (toWrite == null) {
            this.stagingArea.remove(key);
            return;
        }
        this.writeExecutor.execute(() -> {
            try {
                byte[] bytes = toWrite.getBytes();
                this.fileCache.put(key, out -> out.write(bytes));
            } catch (IOException e) {
                Logger.error(LOG_CLASS, e, "Failed to write to disk-cache for key %s", key.getKeyString());
            } finally {
                this.stagingArea.remove(key, toWrite);
                toWrite.close();
            }
        });
    }

    public void remove(CacheEvent key) {
        this.stagingArea.remove(key);
        this.writeExecutor.execute(() -> this.fileCache.remove(key));
    }

    /** The value held for key, read on the calling thread; null when none is held. */
    public CacheValue getSync(CacheEvent key) {
        CacheValue staged = this.stagingArea.get(key);
        if (staged != null) {
            return staged;
        }
        CacheResource resource = this.fileCache.insert(key);
        if (resource == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(resource.file)) {
            PooledByteBuffer buffer = this.bufferFactory.newByteBuffer(in, (int) resource.file.length());
            return new CacheValue(BufferReference.of(buffer, BufferReference.DEFAULT_RELEASER));
        } catch (IOException | RuntimeException e) {
            Logger.error(LOG_CLASS, e, "Failed to read from disk-cache for key %s", key.getKeyString());
            return null;
        }
    }
}
