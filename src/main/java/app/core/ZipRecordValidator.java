package app.core;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Checks that a file starts with a zip local file header (PK\3\4), as an APK does.
 */
public final class ZipRecordValidator {
    private static final int LOCAL_FILE_HEADER = 0x504b0304;

    /**
     * A missing file throws FileNotFoundException, one shorter than the header EOFException.
     */
    public static void check(File file) throws ZipRecordException, IOException {
        int header;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            header = in.readInt();
        }
        if (header != LOCAL_FILE_HEADER) {
            throw new ZipRecordException(file + " does not start with a zip file record");
        }
    }
}
