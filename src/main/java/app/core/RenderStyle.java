package app.core;

/**
 * The style a renderer draws in: its colour palette.
 */
public final class RenderStyle {
    public final Palette palette;

    public RenderStyle(Palette palette) {
        this.palette = palette;
    }
}
