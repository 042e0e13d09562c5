package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Opens the locator's files for writing through the opener the locator chose.
 */
public final class StorageFactory {
    public final FileOpener fileOpener;

    public StorageFactory(FileOpener fileOpener) {
        this.fileOpener = fileOpener;
    }

    /**
     * The whole content of a file of the app's files dir, or null when it is missing or cannot be
     * read.
     */
    public static byte[] readFile(String fileName) {
        File file = new File(Analytics.externalStorage.getFileLocation(fileName).path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream input = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = input.read(data, read, data.length - read);
                if (n < 0) {
                    return Arrays.copyOf(data, read);
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
