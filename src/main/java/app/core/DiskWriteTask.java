package app.core;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a complete image's bytes to the disk cache under its id.
 */
public final class DiskWriteTask implements Runnable {
    public final long imageId;
    public final long scheduledAt;
    public final byte[] data;
    public final ImagesDiskCache holder;

    public DiskWriteTask(long imageId, long scheduledAt, byte[] data, ImagesDiskCache holder) {
        this.imageId = imageId;
        this.scheduledAt = scheduledAt;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            DiskLruCache.Editor editor = holder.cache.edit(Long.toString(imageId));
            if (editor == null) {
                return;
            }
            try (OutputStream out = editor.newOutputStream(0)) {
                out.write(data);
            }
            editor.commit();
        } catch (IOException e) {
            SoftErrorReporter.INSTANCE.reportError((short) 163, "diskcache/ can't write:" + imageId, e);
        }
    }
}
