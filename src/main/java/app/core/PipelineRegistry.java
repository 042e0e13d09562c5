package app.core;

import android.content.Context;

import java.io.File;

/**
 * Holds the process's image pipe, made on first use with the app's resources, a 4 MB encoded
 * cache and its network fetcher: ProxyNetworkFetcher, which fetches an image the gateway named a
 * URL for through the OkHttp provider (the built-in HTTP fetcher when the OkHttp module is not
 * there) and any other image through the gateway's streaming fetcher (ScreenImageCache hands that
 * one the gateway's image parts). The encoded images are kept on disk too, in the app's cache
 * directory (images/, 10 MB, 2 MB when storage runs low).
 */
public final class PipelineRegistry {
    public static final PipelineRegistry instance = new PipelineRegistry();

    private ImagePipe pipeline;
    /** The disk cache the pipeline stores encoded images in, once one is set up; stats read its size. */
    public volatile DiskCache mainDiskCache;

    public synchronized ImagePipe getPipeline() {
        if (pipeline == null) {
            Context context = AppContext.get();
            BufferPool bufferPool = new BufferPool(new int[] {16384, 65536, 262144});
            PooledByteBufferFactory bufferFactory = new PooledByteBufferFactory(bufferPool, new StreamDecoder(bufferPool, 16384));
            StreamingNetworkFetcher streaming = new StreamingNetworkFetcher(AppContext.INSTANCE, bufferFactory, new FetchScheduler(AppContext.INSTANCE));
            ScreenImageCache.streamingFetcher = streaming;
            NetworkFetcher fetcher = new ProxyNetworkFetcher(new OkHttpProvider2(AppContext.INSTANCE), streaming);
            mainDiskCache = new DiskCacheManager(new FileStorage(new File(context.getCacheDir(), "images"), false),
                    EvictionOrder.OLDEST_FIRST, new TimeRange(2 * 1024 * 1024, 10 * 1024 * 1024), null, null);
            ProducerBuilder builder = new ProducerBuilder(context.getResources(), fetcher);
            pipeline = new ImagePipe(new ProducerSequences(builder, new CachePolicy(4 * 1024 * 1024)));
        }
        return pipeline;
    }

    /** Drops the image's cached bytes, if a screen named where the image is. */
    public void evict(long imageId) {
        RequestBuilder builder = Analytics.imagePipeline.imageLoader.requests.newBuilder(imageId);
        if (builder != null) {
            getPipeline().sequences.cachePolicy.cache.remove(builder.uri);
        }
    }
}
