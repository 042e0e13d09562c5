package app.core;

public final class Defaults
{
    /**
     * The protocol version that the screen readers gate their fields on: -1 (no gated field is
     * read) until ScreenImageCache's class is loaded, which sets the client's version.
     */
    public static int noIndex = -1;
}
