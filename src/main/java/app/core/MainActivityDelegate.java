package app.core;

/**
 * What the main activity does for the client: it follows the config the server sent.
 */
public final class MainActivityDelegate {
    public volatile boolean configLoaded;
    /** Set by an image action from the server: the image is drawn again rather than reused. */
    public boolean forceRedraw;

    public void onConfigLoaded() {
        configLoaded = true;
    }
}
