package app.core;

/**
 * Follows the network and screen state of the session: its controller holds the pause and resume
 * requests the server sent.
 */
public final class LifecycleTracker {
    public final ScreenStateController screenStateController;

    public LifecycleTracker(ScreenStateController screenStateController) {
        this.screenStateController = screenStateController;
    }
}
