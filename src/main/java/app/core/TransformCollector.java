package app.core;

/**
 * A metrics task's writers: the TransformMap of a writer by record type.
 */
public final class TransformCollector {
    public final TransformMap transforms;

    public TransformCollector(TransformMap transforms) {
        this.transforms = transforms;
    }
}
