/*
 * Writes a plain-text attachment naming the active session's renderer and, when its drawing state
 * is a ConnectionState, listing that state's request cache entries, then returns the file from
 * app-private storage. The file is opened before the session check, so with no active session it
 * stays empty but its File is still returned; only an IOException yields null.
 */
package app.core;

import android.content.Context;

import com.moblica.common.xmob.ui.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BackgroundInfoWriter implements AttachmentWriter {

    @Override
    public final File write(Context context) {
        ActiveSession session = AppContext.instance.activeSession;

        FileOutputStream fileOutputStream = null;

        try {
            // MODE_PRIVATE truncates any earlier copy, so each call replaces the previous report
            // instead of appending to it.
            fileOutputStream = context.openFileOutput("backgrounds_info.txt", Context.MODE_PRIVATE);

            if (session != null) {
                StringBuilder stringBuilder = new StringBuilder();
                WindowManager windowManager = session.windowManager;

                stringBuilder.append("RendererType = ");
                // Codes 0 to 4 map to names; any other code, for example 5, appends an empty
                // string, so the line reads just "RendererType = ".
                stringBuilder.append(
                        windowManager.rendererType == 0 ? "none"
                        : windowManager.rendererType == 1 ? "software"
                        : windowManager.rendererType == 2 ? "hardware_gl"
                        : windowManager.rendererType == 3 ? "components"
                        : windowManager.rendererType == 4 ? "components_fresco"
                        : ""
                );
                stringBuilder.append("\n");

                // The software renderer (1) writes only the RendererType line, with no background
                // cache; so does a window whose drawing state keeps no background cache.
                BaseState state = windowManager.paintCanvas != null ? windowManager.paintCanvas.state : null;
                if (windowManager.rendererType != 1 && state instanceof ConnectionState) {
                    ConnectionState cs = (ConnectionState) state;
                    RequestCache cache = cs.requestCache;

                    StringBuilder cacheStringBuilder = new StringBuilder();
                    // An empty cache adds nothing, not even the trailing blank line.
                    if (cache.entries.size > 0) {
                        StringBuilder internalStringBuilder = new StringBuilder();

                        StringBuilder entriesBuilder = new StringBuilder();

                        int index = cache.entries.size - 1;

                        // entries are listed from last to first, separated by '#'
                        while (index >= 0) {
                            entriesBuilder.append(cache.entries.itemAt(index));
                            entriesBuilder.append('#');

                            --index;
                        }

                        // each separator becomes a line break
                        String entryLines = entriesBuilder.toString().replace('#', '\n');

                        // For entries A at index 0 and B at index 1 the builder holds B#A#, which
                        // becomes B and A on separate lines; the newline added next leaves a blank
                        // line after the list.
                        internalStringBuilder.append(entryLines);
                        internalStringBuilder.append("\n");

                        cacheStringBuilder.append(internalStringBuilder.toString());
                    }

                    stringBuilder.append(cacheStringBuilder.toString());
                }

                // getBytes uses the platform default charset, and the whole report goes out in one
                // write.
                fileOutputStream.write(stringBuilder.toString().getBytes());
            }
        } catch (IOException ioException) {
            Logger2.error("BugReportBackgroundInfoWriter", ioException, "rageshake/fail to get backgrounds info.");
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioException) {
                    Logger2.error("BugReportBackgroundInfoWriter", ioException, "rageshake/fail to close file output stream for backgrounds info.");
                }
            }
        }

        // The path is rebuilt from getFilesDir with the same name given to openFileOutput, which
        // is where that method stores the file.
        return new File(context.getFilesDir(), "backgrounds_info.txt");
    }
}
