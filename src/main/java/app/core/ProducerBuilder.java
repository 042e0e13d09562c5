package app.core;

import android.content.res.Resources;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What the pipeline's producers are made with: the executors that read local files and fetch from
 * the network, and the app's resources.
 */
public final class ProducerBuilder {
    public final Executor localReadExecutor = Executors.newSingleThreadExecutor();
    public final Executor networkExecutor = Executors.newFixedThreadPool(3);
    public final Resources resources;

    public ProducerBuilder(Resources resources) {
        this.resources = resources;
    }
}
