/*
 * Returns the current process's command name, the first NUL-separated field of /proc/self/cmdline.
 * Both readers are closed on success and on failure. An IOException is rethrown unchecked.
 */
package app.core;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessNameReader {
    public static String readProcessName() {
        try {
            FileReader fr = new FileReader("/proc/self/cmdline");
            String result;
            try {
                BufferedReader br = new BufferedReader(fr);
                try {
                    result = br.readLine();
                    // the command line is NUL-terminated
                    int idx = result.indexOf(0);
                    // Example: the content "app\0arg\0" is cut to "app".
                    if (idx >= 0) {
                        result = result.substring(0, idx);
                    }
                } catch (Throwable readError) {
                    try {
                        br.close();
                    } catch (Throwable brCloseE) {
                    }
                    throw readError;
                }
                br.close();
            } catch (Throwable bufE) {
                try {
                    fr.close();
                } catch (Throwable frCloseE) {
                }
                throw bufE;
            }
            fr.close();
            return result;
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }
}
