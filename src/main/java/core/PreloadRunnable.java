package core;

import app.core.LitePreloader;
import ultra.lite.mod.ClientApplication;

/** Preloads the first screens' classes on the event thread. */
public final class PreloadRunnable implements Runnable {
    public final ClientApplication application;

    public PreloadRunnable(ClientApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        LitePreloader.preload(application.mApplicationContext, true);
    }
}
