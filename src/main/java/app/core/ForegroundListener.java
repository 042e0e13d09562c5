package app.core;

/** Told when the app comes to the foreground and when it leaves it. */
public class ForegroundListener implements BackgroundListener {
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }
}
