package app.core;

import android.graphics.Bitmap;

/**
 * Collects the settings of a ProcessorOptions.
 */
public final class DecodeOptionsBuilder {
    public DecoderConfig decoderConfig;
    public Bitmap.Config bitmapConfig;
    public PlaybackConfig decodeOptions;

    public ProcessorOptions build() {
        return new ProcessorOptions(this);
    }
}
