package app.core;

/**
 * The channel mode of an inline video (a ModeConstants code) and whether it is forced on.
 */
public final class ChannelState {
    public Integer mode = ModeConstants.MODE_NONE;
    public boolean forced;
    /** The end-of-video call to action: the message a tap sends, and its text. */
    public Event2 channel;
    public String ctaText;

    /**
     * The channel modes that a video's option tokens name, as ModeConstants bits: MODE_CHANNEL (1)
     * for the CHANNEL token, MODE_FULL (2) for the FULL_SCREEN token (ViewMode names); 0 for null.
     */
    public static byte parse(String options) {
        byte modes = 0;
        if (options != null) {
            if (options.contains(ViewMode.CHANNEL.name())) {
                modes |= ModeConstants.MODE_CHANNEL;
            }
            if (options.contains(ViewMode.FULL_SCREEN.name())) {
                modes |= ModeConstants.MODE_FULL;
            }
        }
        return modes;
    }
}
