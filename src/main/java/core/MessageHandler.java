package core;

import ultra.lite.mod.ClientApplication;

/**
 * Preloads the first screens' classes off the event loop when bit 1 of the flags left them out
 * of it.
 */
public final class MessageHandler implements Runnable {
    public final ClientApplication application;
    public final ConfigFlags flags;

    public MessageHandler(ClientApplication application, ConfigFlags flags) {
        this.application = application;
        this.flags = flags;
    }

    @Override
    public void run() {
        if ((flags.flags & 1) == 0) {
            new PreloadRunnable(application).run();
        }
    }
}
