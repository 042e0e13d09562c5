package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Notification images on disk, one PNG file per image url, in the "notification_images" folder of
 * the cache dir.
 */
public final class BitmapCache {
    public final File directory;

    public BitmapCache(String cacheDir) {
        this.directory = new File(cacheDir, "notification_images");
    }

    private File fileFor(String url) {
        return new File(directory, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    /**
     * Null for a null url, or when the image is not cached or cannot be decoded.
     */
    public synchronized Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        File file = fileFor(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public synchronized void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null || !(directory.isDirectory() || directory.mkdirs())) {
            return;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(fileFor(url));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            Logger2.warn("BitmapCache", e, "Can't write notification image");
        } finally {
            FileUtils.closeQuietly(output);
        }
    }
}
