/*
 * Calls the owner's completionListener.onComplete() on whichever thread runs it; the listener is
 * read at run time, not at construction.
 */
package app.core;

public final class TranscodeCompletionRunnable implements Runnable {
    public static final String __redex_internal_original_name = "com.facebook.videolite.uploader.SegmentedTranscodeAsyncListenerImpl$5";
    public final TranscodeListenerImpl owner;

    public TranscodeCompletionRunnable(TranscodeListenerImpl transcodeListenerImpl) {
        this.owner = transcodeListenerImpl;
    }

    @Override
    public final void run() {
        this.owner.completionListener.onComplete();
    }
}
