package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Named task that sets up the window manager's renderer view when run.
 */
public final class SetupRendererViewTask extends NamedRunnable {
    public final AndroidWindowManager manager;

    public SetupRendererViewTask(AndroidWindowManager manager) {
        super("AndroidWindowManager", "setupRendererView");
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.setupRendererView();
    }
}
