/*
 * Groups the cache provider used for memory-cache lookups with the ImageRequestFactory that builds
 * fetch requests.
 */
package app.core;

public final class PipelineConfig2 {
    public final ImageCacheProvider producerFactory;
    public final ImageRequestFactory requestBuilder;

    public PipelineConfig2(ImageCacheProvider producerFactory, ImageRequestFactory requestBuilder) {
        this.producerFactory = producerFactory;
        this.requestBuilder = requestBuilder;
    }
}
