package app.core;

import android.content.res.Resources;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Reads an image from the app's assets (an "asset:///path" uri) on the executor.
 */
public final class AssetFetchProducer implements ImageProducer {
    public final Executor executor;
    public final Resources resources;

    public AssetFetchProducer(Executor executor, Resources resources) {
        this.executor = executor;
        this.resources = resources;
    }

    @Override
    public void produce(RequestContext request, FetchLevel lowestLevel, ResultSource result) {
        executor.execute(() -> {
            String path = request.uri.getPath().substring(1);
            try {
                result.setResult(StreamBytes.of(resources.getAssets().open(path)).toArray());
            } catch (IOException e) {
                result.setFailure(e);
            }
        });
    }
}
