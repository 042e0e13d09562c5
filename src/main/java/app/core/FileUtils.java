package app.core;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the data-usage record.
 */
public final class FileUtils {

    /**
     * The mobile samples of files/fblite.cell.rxtx.90, oldest first: 24-byte records of mobile
     * foreground bytes, mobile background bytes and date. A missing file gives an empty list; a
     * cut-off last record is dropped.
     */
    public static List<DataUsageSample> readSamples() {
        List<DataUsageSample> samples = new ArrayList<>();
        File file = new File(AppContextHolder.getContext().getFilesDir(), "fblite.cell.rxtx.90");
        DataInputStream input = null;
        try {
            input = new DataInputStream(new FileInputStream(file));
            while (true) {
                long mobileForeground = input.readLong();
                long mobileBackground = input.readLong();
                long date = input.readLong();
                samples.add(new DataUsageSample(0, 0, mobileForeground, mobileBackground, 0, date, -1));
            }
        } catch (EOFException | FileNotFoundException e) {
            // End of the records, or none written yet.
        } catch (IOException e) {
            Logger2.warn("DataUsageUtil", "Can't read file: " + e);
        } finally {
            closeQuietly(input);
        }
        return samples;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Nothing to do: the data is written or lost already.
        }
    }
}
