package app.core;

import android.content.Context;

/**
 * The image pipeline's producer factory: the parts its producers are made from (the memory and
 * disk caches, pooled buffers, executors, bitmap maker and decoder settings) with their options.
 */
public final class Player {
    public final Context context;
    public final PlayerSettings settings;
    public final PlaybackConfig playbackConfig;
    public final BufferConfig bufferConfig;
    public final boolean useTextureView;
    public final boolean enableCache;
    public final boolean enableAdaptive;
    public final ExecutorProvider executorProvider;
    public final PooledByteBufferFactory poolFactory;
    public final ImageCache memCache;
    public final ImageCache encodedMemCache;
    public final StagedDiskCache diskCache;
    public final StagedDiskCache encodedDiskCache;
    public final SubtitleConfig subtitleConfig;
    public final AudioConfig audioConfig;
    public final int responseCode;
    public final DecoderConfig decoderConfig;
    public final boolean enableDebugOverlay;

    public Player(Context context, PlayerSettings settings, PlaybackConfig playbackConfig,
                  BufferConfig bufferConfig, boolean useTextureView, boolean enableCache,
                  boolean enableAdaptive, ExecutorProvider executorProvider,
                  PooledByteBufferFactory poolFactory, ImageCache memCache, ImageCache encodedMemCache,
                  StagedDiskCache diskCache, StagedDiskCache encodedDiskCache,
                  SubtitleConfig subtitleConfig, AudioConfig audioConfig, int responseCode,
                  DecoderConfig decoderConfig, boolean enableDebugOverlay) {
        this.context = context;
        this.settings = settings;
        this.playbackConfig = playbackConfig;
        this.bufferConfig = bufferConfig;
        this.useTextureView = useTextureView;
        this.enableCache = enableCache;
        this.enableAdaptive = enableAdaptive;
        this.executorProvider = executorProvider;
        this.poolFactory = poolFactory;
        this.memCache = memCache;
        this.encodedMemCache = encodedMemCache;
        this.diskCache = diskCache;
        this.encodedDiskCache = encodedDiskCache;
        this.subtitleConfig = subtitleConfig;
        this.audioConfig = audioConfig;
        this.responseCode = responseCode;
        this.decoderConfig = decoderConfig;
        this.enableDebugOverlay = enableDebugOverlay;
    }
}
