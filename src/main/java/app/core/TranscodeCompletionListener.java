package app.core;

/**
 * Told when a video transcode has finished.
 */
public interface TranscodeCompletionListener {
    void onComplete();
}
