/*
 * Creates one JpegDecoder with ErrorReporter3.DEFAULT at construction and keeps it in a final
 * field.
 */
package app.core;

public final class ProviderHolder {

    public final JpegDecoder provider;

    public ProviderHolder() {
        provider = new JpegDecoder(ErrorReporter3.DEFAULT);
    }

}
