package app.core;

/**
 * What a render context draws for: it holds the renderer's resources. A window's ScreenHost is one.
 */
public class RenderHost {
    public final RenderResources resources = new RenderResources();
}
