package app.core;

/**
 * A frame listener of a renderer view: its target is told the uptime of each frame drawn.
 */
public final class Listener {
    /** What a frame listener tells. */
    public interface FrameTarget {
        void onFrame(long uptimeMillis);
    }

    public final FrameTarget target;

    public Listener(FrameTarget target) {
        this.target = target;
    }
}
