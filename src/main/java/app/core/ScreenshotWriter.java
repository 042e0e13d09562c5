/*
 * Saves a PNG of the current screen, taken from the active session's renderer, as a file in
 * app-private storage, returning null when there is no activity, no screenshot or an IOException.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ultra.lite.mod.FBLiteMainActivity;
import ultra.lite.mod.ui.AndroidWindowManager;

public final class ScreenshotWriter implements AttachmentWriter {

    @Override
    public final File write(Context context) {
        FBLiteMainActivity mainActivity = AppContext.instance.getActivity();

        // This return comes before the file is opened, so no file is created or replaced.
        if (mainActivity == null) {
            return null;
        }

        Bitmap screenshot = null;
        FileOutputStream fos = null;

        try {
            fos = context.openFileOutput("screenshot.png", Context.MODE_PRIVATE);
            // The cast expects the session's window manager to be an AndroidWindowManager, and an
            // active session to exist whenever an activity does.
            screenshot = ((AndroidWindowManager) AppContext.instance.activeSession.windowManager).renderer.getScreenshot();
            if (screenshot == null) {
                return null;
            }
            screenshot.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (IOException e) {
            Logger2.error("BugReportScreenshotWriter", e, "rageshake/fail to get screen shot.");
            return null;
        } finally {
            // The bitmap is recycled on every exit after capture, including the exception path,
            // releasing its pixel memory once compressed.
            if (screenshot != null && !screenshot.isRecycled()) {
                screenshot.recycle();
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    Logger2.error("BugReportScreenshotWriter", ex, "rageshake/fail to close output stream for screen shot.");
                }
            }
        }

        // This File is returned only when opening and writing did not throw.
        return new File(context.getFilesDir(), "screenshot.png");
    }
}
