package app.core;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file or a whole directory tree, and makes sure a directory exists.
 */
public final class FileDeleter {
    /**
     * Deletes file and, for a directory, everything under it; a missing file is left alone.
     * Whether the file itself was deleted.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Deletes the directory with everything under it; whether it was deleted. */
    public static boolean deleteRecursively(File dir) {
        return delete(dir);
    }

    /** Creates the directory and its parents when it does not exist yet. */
    public static void ensureExists(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Could not create directory " + dir);
        }
    }
}
