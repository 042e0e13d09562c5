package app.core;

/**
 * Mutable box around one view node; value may be reassigned after construction.
 */
public final class Holder {
    public ViewNode value;

    public Holder(ViewNode node) {
        value = node;
    }
}
