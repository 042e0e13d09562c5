package app.core;

/**
 * A visitor that refreshes a component tree: each visited node is marked for redrawing, so the
 * renderer draws the tree again with its current values.
 */
public abstract class BaseDecoder extends ComponentVisitor {
    @Override
    public Object visit(ViewNode node, Object arg) {
        node.invalidate();
        return null;
    }
}
