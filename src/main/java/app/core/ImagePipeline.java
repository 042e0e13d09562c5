package app.core;

/** The image pipeline of the process: its loader. */
public final class ImagePipeline {
    public final PipelineImageLoader imageLoader = new PipelineImageLoader();
}
