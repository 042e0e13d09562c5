package app.core;

/**
 * The colours that text escapes pick by index.
 */
public final class Palette {
    public final Lengthed colors;

    public Palette(Lengthed colors) {
        this.colors = colors;
    }
}
