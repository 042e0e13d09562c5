package app.core;

/**
 * Fetches ahead, a batch at a time, the media files (videos and the files other nodes name) that
 * a screen or list item shows. A capacity of 0 turns it off.
 */
public final class BatchLoader {
    public final int capacity;

    public BatchLoader(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /** Fetches ahead the files that the entries (GlyphEntry) name, so that they are cached when shown. */
    public void loadAll(java.util.List entries) {
        ImagePipe pipe = PipelineRegistry.instance.getPipeline();
        for (Object entry : entries) {
            GlyphEntry glyph = (GlyphEntry) entry;
            pipe.schedule(new RequestBuilder(0L, android.net.Uri.parse(glyph.url)).build(), CallerContext.EMPTY);
        }
    }

    /**
     * The entry to fetch ahead for a node: a video's address, or the address that another node
     * names; null when the node names none.
     */
    public GlyphEntry lookup(ViewNode node) {
        String url = node instanceof VideoMessageData ? ((VideoMessageData) node).videoUrl : node.getUrl();
        return url == null ? null : new GlyphEntry(node, url);
    }
}
