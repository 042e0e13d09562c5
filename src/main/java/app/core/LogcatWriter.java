/*
 * Dumps the current logcat buffer, line by line, into a private logcat.txt file and returns that
 * file. Read failures are logged. The process, the reader and the stream are each released in
 * finally, so a partial dump still leaves nothing open.
 */
package app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LogcatWriter implements AttachmentWriter {

    @Override
    public final File write(Context context) {
        Process logcatProcess = null;
        BufferedReader bufferedReader = null;
        FileOutputStream fos = null;

        try {
            fos = context.openFileOutput("logcat.txt", Context.MODE_PRIVATE);
            // The -d flag makes logcat print the existing buffer and exit, so the read loop ends
            // at end of stream instead of waiting for new lines.
            logcatProcess = Runtime.getRuntime().exec("logcat -d");
            bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                fos.write((line + "\n").getBytes());
            }
        } catch (IOException ioe) {
            Logger2.error("BugReportLogcatWriter", ioe, "rageshake/fail to read logs.");
        } finally {
            if (logcatProcess != null) {
                // Destroying the process also ends it when reading stopped early on an error.
                logcatProcess.destroy();
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    Logger2.error("BugReportLogcatWriter", ex, "rageshake/fail to close buffered reader for logs.");
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    Logger2.error("BugReportLogcatWriter", ex, "rageshake/fail to close output stream for logs.");
                }
            }
        }

        // The path is returned even when nothing could be written.
        return new File(context.getFilesDir(), "logcat.txt");
    }
}
