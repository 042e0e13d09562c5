/*
 * Extends Startable with pause, resume, stop and flag-change lifecycle callbacks.
 */
package app.core;

public interface LifecycleSink extends Startable {
	void onPause();
    void onFlags(boolean enabled, boolean visible, byte mode);
    void onResume();
    void onStop();
}
