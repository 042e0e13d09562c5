package app.core;

/**
 * Which player implementation plays a video view: the platform MediaPlayer or the hero player.
 */
public enum PlayerState2 {
    DEFAULT("default"),
    HERO("hero");

    public final String label;

    PlayerState2(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
