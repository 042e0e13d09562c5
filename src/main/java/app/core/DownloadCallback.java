package app.core;

import java.io.IOException;
import java.util.Arrays;

/**
 * Passes the end of a fetch of some modules to its listener.
 */
public final class DownloadCallback {
    public final ModuleRequestDispatcher dispatcher;
    public final Integer priority;
    public final String[] modules;
    public final LoadListener listener;

    public DownloadCallback(ModuleRequestDispatcher dispatcher, Integer priority, String[] modules,
            LoadListener listener) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        this.modules = modules;
        this.listener = listener;
    }

    /**
     * A failure without an error of its own is reported as an IOException naming the modules.
     */
    public void onComplete(boolean success, Throwable error) {
        if (success) {
            listener.onSuccess();
        } else {
            listener.onError(error != null ? error
                    : new IOException("fetching modules " + Arrays.toString(modules) + " failed"));
        }
    }
}
