package app.core;

/**
 * Holds the process's image pipe, made on first use with the app's resources and a 4 MB encoded
 * cache.
 */
public final class PipelineRegistry {
    public static final PipelineRegistry instance = new PipelineRegistry();

    private ImagePipe pipeline;
    /** The disk cache the pipeline stores encoded images in, once one is set up; stats read its size. */
    public volatile DiskCache mainDiskCache;

    public synchronized ImagePipe getPipeline() {
        if (pipeline == null) {
            ProducerBuilder builder = new ProducerBuilder(AppContext.get().getResources());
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
