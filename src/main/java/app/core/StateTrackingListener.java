/*
 * Forwards init completion to an optional delegate, then stores the success flag as the manager's
 * module-state active value under that state's lock.
 */
package app.core;

public final class StateTrackingListener implements InitCallback {

    public final InitCallback delegate;
    public final ModuleManager2 manager;

    public StateTrackingListener(InitCallback initCallback, ModuleManager2 moduleManager) {
        delegate = initCallback;
        manager = moduleManager;
    }

    @Override
    public final void onInitComplete(boolean success) {
        if (delegate != null) {
            delegate.onInitComplete(success);
        }

        ModuleState moduleState = manager.state;
        // The delegate runs first, so it still sees the previous active value.
        synchronized (moduleState) {
            moduleState.active = success;
        }

    }
}
