package app.core;

import android.content.Context;

/**
 * Makes the image pipeline's producer factory (Player) from the pipeline's parts: its caches,
 * pooled buffers, executors and decoder settings.
 */
public interface PlayerFactory {
    Player create(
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
            boolean enableDebugOverlay);
}
