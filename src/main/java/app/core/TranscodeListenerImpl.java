package app.core;

/**
 * The listener of a segmented video transcode: its completionListener is told when the whole
 * transcode is done (TranscodeCompletionRunnable).
 */
public final class TranscodeListenerImpl {
    public TranscodeCompletionListener completionListener;
}
