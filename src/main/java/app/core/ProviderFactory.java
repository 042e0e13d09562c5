package app.core;

/** Follows the module loads of a provider's experiment: whether one is running now. */
public final class ProviderFactory implements ModuleLoadListener {
    public final Provider provider;
    public volatile boolean loading;

    public ProviderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public void onLoadStarted(LoadPriority priority) {
        loading = true;
    }

    @Override
    public void onLoadFinished(LoadPriority priority) {
        loading = false;
    }
}
