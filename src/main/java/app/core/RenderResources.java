package app.core;

/**
 * The resources a renderer draws with: its fonts.
 */
public final class RenderResources {
    public final FontSet fonts = new FontSet();
}
