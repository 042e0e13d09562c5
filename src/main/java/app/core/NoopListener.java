package app.core;

/** A module-load listener that does nothing. */
public final class NoopListener implements ModuleLoadListener {
    @Override
    public void onLoadFinished(LoadPriority priority) {
    }

    @Override
    public void onLoadStarted(LoadPriority priority) {
    }
}
