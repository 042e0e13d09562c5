/*
 * Callbacks for foreground and background transitions; the delayed background check calls
 * onBackground on each listener.
 */
package app.core;

public interface BackgroundListener {
    void onForeground();

    void onBackground();
}
