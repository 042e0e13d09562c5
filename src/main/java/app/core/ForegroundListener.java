package app.core;

/** Told when the app comes to the foreground and when it leaves it. */
public class ForegroundListener {
    public void onForeground() {
    }

    public void onBackground() {
    }
}
