/*
 * Mutable holder for one TreeState, set at construction and replaceable later.
 */
package app.core;

public final class Holder {
    public TreeState value;

    public Holder(TreeState node) {
        value = node;
    }
}
