package app.core;

/**
 * Holds a video view together with a mutable active flag.
 */
public final class StateHolder {
    public final InlineVideoView owner;
    public boolean active;

    public StateHolder(final InlineVideoView owner) {
        this.owner = owner;
        // Every holder starts inactive; callers set the public active field directly.
        this.active = false;
    }
}
