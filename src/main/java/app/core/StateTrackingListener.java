/*
 * Init callback that first forwards the result to an optional delegate, then stores it as the
 * manager's module state active flag under the state's lock. Because the delegate runs first, it
 * still sees the old flag; a failed init sets active to false.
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
        InitCallback initCallback;
        if ((initCallback = delegate) != null) {
            delegate.onInitComplete(success);
        }

        ModuleManager2 moduleManager;
        boolean isSuccess = success;
        ModuleState moduleState;
        ModuleState moduleState2 = (moduleState = (moduleManager = (moduleManager = manager)).state);
        synchronized (moduleState2) {
            moduleState.active = isSuccess;
        }

    }
}
