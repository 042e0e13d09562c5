package app.core;

/**
 * The fields of a video component: what VideoMessageCodec decodes (the video's ids, addresses
 * and options) and the playback state that the client keeps.
 */
public abstract class VideoMessageData extends ComponentNode {
    public long videoId;
    public String videoUrl;
    public String thumbnailUrl;
    public String previewUrl;
    /** Option tokens; ChannelState parses them, and HAS_VIDEO_OPTIONS announces the option mask. */
    public String channelName;
    public String mimeType;
    /** Start position. */
    public int position;
    /** Length, or -1 when unknown. */
    public long duration = -1L;
    public boolean autoPlay = true;
    public boolean muted;
    public boolean loop;
    public boolean videoEnabled;
    /** The action that a tap on the video fires; 0 for none. */
    public short action;
    public short secondaryAction;
    /** The picture shown before the video plays; kept when an update carries none. */
    public ImageComponent thumbnail;
    // Playback state kept on the client.
    public boolean fullScreen;
    public boolean playing;
    public boolean showControls;
}
