/*
 * Implements PlayerFactory by building a new Player straight from the arguments given to create.
 * The class keeps no fields or state, so calls do not depend on one another.
 */
package app.core;

import android.content.Context;

/**
 * Builds the image pipeline's producer factory (Player) from the given arguments.
 */
public final class DefaultPlayerFactory implements PlayerFactory {

    /**
     * Returns a fresh Player on every call and checks none of its arguments, so a null cache or
     * config reaches the Player constructor unchanged.
     */
    @Override
    public final Player create(
            Context context,
            PlayerSettings settings,
            PlaybackConfig playbackConfig,
            BufferConfig bufferConfig,
            boolean useTextureView,
            boolean enableCache,
            boolean enableAdaptive,
            ExecutorProvider executorProvider,
            PooledByteBufferFactory poolFactory,
            ImageCache memCache,
            ImageCache encodedMemCache,
            StagedDiskCache diskCache,
            StagedDiskCache encodedDiskCache,
            SubtitleConfig subtitleConfig,
            AudioConfig audioConfig,
            int maxRetries,
            int minBufferMs,
            boolean isNetworkMetered,
            int responseCode,
            DecoderConfig decoderConfig,
            boolean enableDebugOverlay) {
        // The argument order must match the Player constructor exactly. Neighbouring parameters
        // share types (the two ImageCache values, the two StagedDiskCache values and the boolean
        // flags), so swapping any pair would still compile but wire the wrong cache or flag.
        return new Player(
                context,
                settings,
                playbackConfig,
                bufferConfig,
                useTextureView,
                enableCache,
                enableAdaptive,
                executorProvider,
                poolFactory,
                memCache,
                encodedMemCache,
                diskCache,
                encodedDiskCache,
                subtitleConfig,
                audioConfig,
                responseCode,
                decoderConfig,
                enableDebugOverlay);
    }
}
