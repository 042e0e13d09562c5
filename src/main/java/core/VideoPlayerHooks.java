package core;

/** What the video player process was set up with. */
public final class VideoPlayerHooks {
    public static final VideoPlayerHooks INSTANCE = new VideoPlayerHooks();
    public VideoPlayerInitializer initializer;
}
