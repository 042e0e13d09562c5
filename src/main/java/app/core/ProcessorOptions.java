package app.core;

import android.graphics.Bitmap;

/**
 * How a request's image is decoded: the decoder settings, the bitmap config and the decode
 * options, each null when not given. DecodeOptionsBuilder makes them.
 */
public final class ProcessorOptions {
    public final DecoderConfig decoderConfig;
    public final Bitmap.Config bitmapConfig;
    public final PlaybackConfig decodeOptions;

    public ProcessorOptions(DecodeOptionsBuilder builder) {
        this.decoderConfig = builder.decoderConfig;
        this.bitmapConfig = builder.bitmapConfig;
        this.decodeOptions = builder.decodeOptions;
    }
}
