package app.core;

import android.content.res.Resources;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What the pipeline's producers are made with: the executors that read local files and fetch from
 * the network, the app's resources and the fetcher of network uris.
 */
public final class ProducerBuilder {
    public final Executor localReadExecutor = Executors.newSingleThreadExecutor();
    public final Executor networkExecutor = Executors.newFixedThreadPool(3);
    public final Resources resources;
    /** Fetches the bytes of network uris. */
    public final NetworkFetcher networkFetcher;

    public ProducerBuilder(Resources resources, NetworkFetcher networkFetcher) {
        this.networkFetcher = networkFetcher;
        this.resources = resources;
    }
}
