/*
 * ImageDecoder of a given capacity that also holds its ImageSource; it overrides nothing.
 */
package app.core;

public final class SourceImageDecoder extends ImageDecoder {
    public final ImageSource source;

    public SourceImageDecoder(ImageSource source, int capacity) {
        super(capacity);
        this.source = source;
    }
}
