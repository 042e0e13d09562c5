package app.core;

/**
 * The decoded frames of an animated image, in order.
 */
public final class AnimatedImage {
    public final AnimatedFrame[] frames;

    public AnimatedImage(AnimatedFrame[] frames) {
        this.frames = frames;
    }
}
