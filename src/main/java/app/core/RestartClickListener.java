package app.core;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

/**
 * Restart on the screencast panel: drops what was recorded and records again into the same file,
 * at the display's size as it is now.
 */
public final class RestartClickListener implements View.OnClickListener {
    public final WindowManager windowManager;
    public final File videoFile;

    public RestartClickListener(WindowManager windowManager, File videoFile) {
        this.windowManager = windowManager;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View view) {
        ScreencastSession.stopRecording();
        videoFile.delete();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        ScreencastSession.startRecording(metrics, videoFile);
    }
}
