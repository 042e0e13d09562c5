package app.core;

/**
 * What the main activity does for the client: it follows the config the server sent.
 */
public final class MainActivityDelegate {
    public volatile boolean configLoaded;

    public void onConfigLoaded() {
        configLoaded = true;
    }
}
