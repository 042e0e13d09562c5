package app.core;

/**
 * What a render context draws for: it holds the renderer's resources.
 */
public final class RenderHost {
    public final RenderResources resources = new RenderResources();
}
