package app.core;

/**
 * The kind of play a request asks for: the first start of a video, or playing it again after a
 * pause.
 */
public enum PlayingState {
    STARTED("started"),
    UNPAUSED("unpaused");

    public final String label;

    PlayingState(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
