/*
 * Builds a RequestContext from a Uri and FetchOptions by filling in a RequestBuilder, and returns
 * null for a null Uri. When the feature flag is on and rounding is asked for, it attaches one of
 * two ProcessorOptions instances shared across requests (circular or not), each built lazily once
 * under the instance lock. A bitmapConfig is used only when neither rounding nor a cacheChoice is
 * set, and then it replaces the processor options; otherwise the caller's decode options are
 * copied. Resize, rotation, request level and cacheChoice are copied at the end.
 */
package app.core;

import com.google.common.base.Preconditions;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageRequestFactory {
    /**
     * Both cached options are built on first use and then shared by every later request that takes
     * the same rounding branch.
     */
    public ProcessorOptions defaultOptions;
    public ProcessorOptions roundedOptions;
    public final FeatureFlags2 flags;

    public ImageRequestFactory(FeatureFlags2 flags) {
        this.flags = flags;
    }

    /**
     * Returns null only for a null Uri; any other Uri produces a built request.
     */
    public final RequestContext buildImageRequest(Uri uri, FetchOptions options) {
        RequestBuilder requestBuilder = null;
        if (uri != null) {
            RequestBuilder requestBuilder1;
            if (uri == null) {
                requestBuilder1 = null;
            } else {
                requestBuilder1 = new RequestBuilder(0L, null);
                Preconditions.checkNotNull(uri);
                requestBuilder1.uri = uri;
                requestBuilder1.priority = options.priority;
            }
            if (requestBuilder1 != null) {
                if (flags.isEnabled()) {
                    RoundingSpec roundingOptions = options.roundingOptions;
                    if (roundingOptions != null) {
                        boolean circular = roundingOptions.circular;
                        ProcessorOptions processorOptions;
                        // Both lazy fields are guarded by this lock, so concurrent calls build
                        // each one only once.
                        synchronized (this) {
                            if (circular) {
                                if (this.roundedOptions == null) {
                                    DecodeOptionsBuilder builder = new DecodeOptionsBuilder();
                                    builder.decoderConfig = new DecoderConfig();
                                    this.roundedOptions = builder.build();
                                }
                                processorOptions = this.roundedOptions;
                            } else {
                                if (this.defaultOptions == null) {
                                    DecodeOptionsBuilder builder = new DecodeOptionsBuilder();
                                    builder.decoderConfig = new DecoderConfig();
                                    this.defaultOptions = builder.build();
                                }
                                processorOptions = this.defaultOptions;
                            }
                        }
                        requestBuilder1.processorOptions = processorOptions;
                    }
                }
                // Resize and rotation replace the builder's values only when they are non-null.
                ImageSize resizeOptions =
                    options.resizeOptions;
                if (resizeOptions != null) {
                    requestBuilder1.resizeOptions = resizeOptions;
                }
                RotationSpec rotationOptions =
                    options.rotationOptions;
                if (rotationOptions != null) {
                    requestBuilder1.rotationOptions = rotationOptions;
                }
                Bitmap.Config config = options.bitmapConfig;
                DecodeOptionsBuilder builder;
                if (config != null) {
                    // A bitmapConfig combined with rounding or a cacheChoice is dropped, and an
                    // error is logged at level 6.
                    if (options.roundingOptions == null && options.cacheChoice == null) {
                        builder = new DecodeOptionsBuilder();
                        builder.bitmapConfig = config;
                        ProcessorOptions processorOptions = options.processorOptions;
                        // The new options keep the caller's decode options when it has any, and
                        // null otherwise.
                        builder.decodeOptions = processorOptions != null ? processorOptions.decodeOptions : null;
                        requestBuilder1.processorOptions =
                                builder.build();
                    } else {
                        Logger logger = Logger.instance;
                        if (logger.isLoggable(6)) {
                            logger.error("ImagePipelineUtils", "Trying to use bitmap config incompatible with rounding.");
                        }
                    }
                } else {
                    // With no bitmapConfig, new options are built only when the caller supplies
                    // decode options, and they overwrite any rounding options set above.
                    ProcessorOptions processorOptions = options.processorOptions;
                    if (processorOptions != null) {
                        PlaybackConfig imageDecodeOptions =
                            processorOptions.decodeOptions;
                        if (imageDecodeOptions != null) {
                            builder = new DecodeOptionsBuilder();
                            builder.decodeOptions = imageDecodeOptions;
                            requestBuilder1.processorOptions =
                                    builder.build();
                        }
                    }
                }
                requestBuilder1.lowestLevel =
                    options.requestLevel;
                // The transform is always cleared, and cacheChoice is copied even when it is null.
                requestBuilder1.transform = null;
                requestBuilder1.cacheChoice = options.cacheChoice;
                requestBuilder = requestBuilder1;
            }
        }
        if (requestBuilder != null) {
            return requestBuilder.build();
        }
        return null;
    }
}
