package app.core;

/**
 * One media file that a screen or list item shows and that is fetched ahead: the node that shows
 * it and the address of its bytes.
 */
public final class GlyphEntry {
    public final ViewNode node;
    public final String url;

    public GlyphEntry(ViewNode node, String url) {
        this.node = node;
        this.url = url;
    }
}
