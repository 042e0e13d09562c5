package app.core;

import ultra.lite.mod.ui.AndroidWindowManager;

/**
 * Named task that refreshes the app-wide renderer from AppConfig when run.
 */
public final class SetupRendererViewTask extends NamedRunnable {
    public final AndroidWindowManager manager;

    public SetupRendererViewTask(AndroidWindowManager manager) {
        super("AndroidWindowManager", "setupRendererView");
        this.manager = manager;
    }

    @Override
    public final void run() {
        AppConfig.instance.getUiManager().getRenderer().refresh();
    }
}
