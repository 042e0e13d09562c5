package app.core;

/**
 * How many frames after the one drawn are prepared ahead.
 */
public final class PreloadConfig {
    public final int count;

    public PreloadConfig(int count) {
        this.count = count;
    }
}
