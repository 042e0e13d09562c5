package app.core;

import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * The producer sequences of the pipeline, one per kind of uri, each made the first time it is
 * needed (under the lock of this object) and cached in its field.
 */
public final class ProducerSequences {
    public final ProducerBuilder producerBuilder;
    public final CachePolicy cachePolicy;
    public ImageProducer remoteSequence;
    public ImageProducer localSequence;
    public ImageProducer assetSequence;
    public ImageProducer assetFetchSequence;

    public ProducerSequences(ProducerBuilder producerBuilder, CachePolicy cachePolicy) {
        this.producerBuilder = producerBuilder;
        this.cachePolicy = cachePolicy;
    }

    /** The uri for messages, at most 30 characters of it. */
    public static String describeUri(Uri uri) {
        String text = String.valueOf(uri);
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    /** The producer run inside a trace section. */
    public static ImageProducer wrapProducer(ProducerSequences sequences, ImageProducer producer) {
        return (request, lowestLevel, result) ->
                TraceSupport.wrap("produce " + describeUri(request.uri), () -> producer.produce(request, lowestLevel, result), 0).run();
    }

    /**
     * Fetches network uris: the bytes come from the memory cache, else from the pipeline's disk
     * cache (PipelineRegistry.mainDiskCache, keyed by the uri), else from the builder's network
     * fetcher, and are kept in both caches. A request that may not go to the network (its lowest
     * level above FULL_FETCH) gets no bytes when neither cache holds them.
     */
    public static ImageProducer createRemoteSequence(ProducerSequences sequences) {
        ProducerBuilder builder = sequences.producerBuilder;
        ImageProducer fetch = (request, lowestLevel, result) -> builder.networkExecutor.execute(() -> {
            DiskCache diskCache = PipelineRegistry.instance.mainDiskCache;
            CacheEvent key = new StringCacheKey(request.uri.toString());
            if (diskCache != null) {
                CacheResource held = diskCache.insert(key);
                if (held != null) {
                    try {
                        result.setResult(StreamBytes.of(new FileInputStream(held.file)).toArray());
                        return;
                    } catch (IOException e) {
                        // An entry that cannot be read is fetched again.
                    }
                }
            }
            if (lowestLevel.value > FetchLevel.FULL_FETCH.value) {
                result.setResult(null);
                return;
            }
            NetworkFetcher fetcher = builder.networkFetcher;
            try {
                ProducerContext context = new ProducerContext(request, String.valueOf(request.imageId), null, "remote", null, null,
                        false, false, Priority.HIGH, false);
                FetchState state = fetcher.createFetchState(null, context);
                fetcher.fetch(state, new FetchConsumer() {
                    @Override
                    public void onNewResult(InputStream response, int totalBytes) throws IOException {
                        byte[] bytes = StreamBytes.of(response).toArray();
                        fetcher.onFetchCompletion(state, bytes.length);
                        if (diskCache != null) {
                            diskCache.put(key, out -> out.write(bytes));
                        }
                        result.setResult(bytes);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        result.setFailure(throwable);
                    }

                    @Override
                    public void onCancellation() {
                        result.setFailure(new CancellationException("fetch of " + describeUri(request.uri) + " cancelled"));
                    }
                });
            } catch (RuntimeException e) {
                // A uri that names no image id, or a fetcher that cannot start.
                result.setFailure(e);
            }
        });
        return new CachingProducer(wrapProducer(sequences, fetch), sequences.cachePolicy);
    }

    /** Reads files and content uris, keeping the bytes in the cache. */
    public static ImageProducer createLocalSequence(ProducerSequences sequences) {
        ImageProducer read = (request, lowestLevel, result) -> sequences.producerBuilder.localReadExecutor.execute(() -> {
            try {
                InputStream in = AppContext.get().getContentResolver().openInputStream(request.uri);
                if (in == null) {
                    result.setFailure(new IOException("Cannot open " + describeUri(request.uri)));
                    return;
                }
                result.setResult(StreamBytes.of(in).toArray());
            } catch (IOException e) {
                result.setFailure(e);
            }
        });
        return new CachingProducer(wrapProducer(sequences, read), sequences.cachePolicy);
    }
}
