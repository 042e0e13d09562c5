package app.core;

/** Describes a trace span before it opens: its category and the key it is about. */
public final class TraceBuilder {
    public final Integer category;
    public int keyCode;

    public TraceBuilder(Integer category) {
        this.category = category;
    }

    /** Opens the span; it ends when closed. */
    public TraceSpan build() {
        return new TraceSpan("key_" + category + "_" + keyCode);
    }
}
