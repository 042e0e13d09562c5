package app.core;

import java.io.File;
import java.io.IOException;

/**
 * The size on disk of a file, or of everything under a folder. Links (entries whose canonical
 * path differs from their absolute path) are not followed.
 */
public final class FileSizeUtil {
    public static long getSize(File file) throws IOException {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.getCanonicalFile().equals(child.getAbsoluteFile())) {
                    size += getSize(child);
                }
            }
        }
        return size;
    }
}
