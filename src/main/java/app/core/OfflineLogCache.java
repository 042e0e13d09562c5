/*
 * Keeps log lines in one file, logfile, as length-prefixed UTF records. writeLog appends a record,
 * truncating first once the file exceeds the configured limit, and readLogs returns all records.
 * Both synchronize on the cache, and logCount tells readLogs whether reading is worth doing.
 */
package app.core;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class OfflineLogCache {

    public final FileOpener fileOpener;
    public int logCount = 0;
    public int rotationCount = 0;

    public OfflineLogCache() {
        this(new FileOpener());
    }

    public OfflineLogCache(FileOpener fileOpener) {
        this.fileOpener = fileOpener;
    }

    public final synchronized OfflineLogs readLogs() {
        // A zero count returns a null list without touching the file. Because a failed write
        // zeroes the count, file contents stay unread until a later write succeeds.
        if (logCount == 0) {
            return new OfflineLogs(null, rotationCount);
        }

        ArrayList list = new ArrayList<>();

        try {
            StoragePath location = Analytics.externalStorage.getFileLocation("logfile");
            File file = new File(location.path);

            FileInputStream fileInputStream = new FileInputStream(file);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            try {
                // Records are read until the stream reports no bytes left. A missing file gives an
                // empty list, and an IOException keeps whatever was read before it; the count is
                // then resynced to what was read.
                while (dataInputStream.available() > 0) {
                    list.add(dataInputStream.readUTF());
                }
            } finally {
                dataInputStream.close();
            }
        } catch (FileNotFoundException unused) {
        } catch (IOException e) {
            Log.e("OfflineLogCacheImpl", "Got error when fetching offline logs", e);
        }

        this.logCount = list.size();
        return new OfflineLogs(list, rotationCount);
    }

    public final void writeLog(String log) {
        OfflineLogConfig config = OfflineLogConfig.get();
        int maxSize = config.maxSize;

        synchronized (this) {
            try {
                FileOutputStream outputStream = fileOpener.openOutputStream("logfile", FileModes.APPEND);
                // Size is checked before writing, so the file can exceed maxSize by one record.
                // With maxSize 1000 and a 1200-byte file, rotationCount becomes 1 and the file
                // restarts empty.
                long size = outputStream.getChannel().size();
                // Once over the limit the file is reopened without append, discarding old entries.
                if (size > maxSize) {
                    rotationCount++;
                    outputStream.close();
                    outputStream = fileOpener.openOutputStream("logfile", FileModes.DEFAULT);

                    // Only the first overwrite is reported, and only when the experiment named by
                    // flag 1160 is enabled.
                    if (rotationCount == 1 && ExperimentFlags.isEnabled(FeatureFlags.getString(1160))) {
                        Analytics.errorReporter.reportError(
                                (short) 550,
                                null,
                                new IOException("Offline log file is larger then the limit (" +
                                        size + " vs " + maxSize + "), overwriting."));
                    }
                }

                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                try {
                    // writeUTF stores a two-byte length and then modified UTF-8, so a line over
                    // 65535 encoded bytes throws and lands in the catch below.
                    dataOutputStream.writeUTF(log);
                    logCount++;
                } finally {
                    dataOutputStream.close();
                }
            } catch (IOException e) {
                Log.e("OfflineLogCacheImpl", "Exception when writing offline log ", e);
                logCount = 0;
            }
        }
    }
}
