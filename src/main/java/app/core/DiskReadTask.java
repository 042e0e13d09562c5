package app.core;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;

/**
 * Reads an image's bytes from its disk cache snapshot and gives them to the image host; when the
 * read fails the entry is dropped and onMiss asks the gateway for the image instead.
 */
public final class DiskReadTask implements Runnable {
    public final long imageId;
    public final long scheduledAt;
    public final DiskLruCache.Snapshot snapshot;
    public final ImagesDiskCache holder;
    public final FetchHost host;
    public final Runnable onMiss;

    public DiskReadTask(long imageId, long scheduledAt, DiskLruCache.Snapshot snapshot, ImagesDiskCache holder, FetchHost host, Runnable onMiss) {
        this.imageId = imageId;
        this.scheduledAt = scheduledAt;
        this.snapshot = snapshot;
        this.holder = holder;
        this.host = host;
        this.onMiss = onMiss;
    }

    @Override
    public void run() {
        byte[] bytes;
        try {
            bytes = StreamBytes.of(snapshot.getInputStream(0)).toArray();
        } catch (IOException e) {
            bytes = null;
        } finally {
            snapshot.close();
        }
        if (bytes == null || bytes.length == 0) {
            try {
                holder.cache.remove(Long.toString(imageId));
            } catch (IOException e) {
                SoftErrorReporter.INSTANCE.reportError((short) 162, null, e);
            }
            onMiss.run();
            return;
        }
        host.putImage(imageId, bytes, 0, 0, true, false);
        host.onFetched(imageId);
    }
}
