package app.core;

/**
 * Asks an inline view to play again after a pause dropped a play request that never started.
 */
public final class ResumeTask implements Runnable {
    public final InlineVideoView view;

    public ResumeTask(InlineVideoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.requestPlay();
    }
}
