package app.core;

/**
 * The channel mode of an inline video (a ModeConstants code) and whether it is forced on.
 */
public final class ChannelState {
    public Integer mode = ModeConstants.MODE_NONE;
    public boolean forced;
}
