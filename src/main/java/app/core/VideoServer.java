package app.core;

/**
 * The process's video playback service: it holds the inline autoplay of the shown screens.
 */
public final class VideoServer {
    private final InlineVideoPlayerManager playerManager = new InlineVideoPlayerManager();

    public InlineVideoPlayerManager getPlayerManager() {
        return playerManager;
    }

    /** The shown screens changed: inline autoplay looks at them again. */
    public void refresh() {
        playerManager.refresh();
    }
}
