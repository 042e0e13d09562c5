package app.core;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

/**
 * The bug reporter's screen recording: the screen-capture consent (mediaProjection, set by
 * ScreencastActivity) mirrored into a virtual display whose surface a MediaRecorder encodes to an
 * MP4 file. One recording runs at a time.
 */
public final class ScreencastSession {
    public static MediaProjection mediaProjection;
    private static MediaRecorder recorder;
    private static VirtualDisplay virtualDisplay;

    /** Starts recording the screen at the size and density of metrics into videoFile. */
    public static synchronized void startRecording(DisplayMetrics metrics, File videoFile) {
        stopRecording();
        // The encoder wants even dimensions.
        int width = metrics.widthPixels & ~1;
        int height = metrics.heightPixels & ~1;
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(4 * 1024 * 1024);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Logger2.error("ScreencastSession", e, "could not prepare the screen recorder");
            mediaRecorder.release();
            return;
        }
        virtualDisplay = mediaProjection.createVirtualDisplay("screencast", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        recorder = mediaRecorder;
    }

    /** Stops the running recording, leaving its file complete; nothing when none runs. */
    public static synchronized void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded yet; the file is then unusable.
                Logger2.warn("ScreencastSession", e, "screen recording stopped with no data");
            }
            recorder.release();
            recorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    /** Stops recording and gives up the screen-capture consent. */
    public static synchronized void finish() {
        stopRecording();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
