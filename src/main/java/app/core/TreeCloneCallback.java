package app.core;

import java.util.IdentityHashMap;

/**
 * Builds the rest of a cloned tree while the original tree is walked: every node below the
 * original root is cloned under the clone of its parent, so the walk must reach a parent before
 * its children.
 */
public final class TreeCloneCallback extends ComponentVisitor {
    public final ViewNode original;
    public final ComponentNode clone;
    public final CloneContext ctx;
    /** Clone of each original node cloned so far. */
    private final IdentityHashMap<ViewNode, ComponentNode> clones = new IdentityHashMap<ViewNode, ComponentNode>();

    public TreeCloneCallback(ViewNode original, ComponentNode clone, CloneContext ctx) {
        this.original = original;
        this.clone = clone;
        this.ctx = ctx;
        clones.put(original, clone);
    }

    @Override
    public final Object visit(ViewNode node, Object arg) {
        // The root is already cloned, and the children of a RequestContext2 are copied with it.
        ComponentNode parentClone = clones.get(node.getParentNode());
        if (!clones.containsKey(node) && parentClone != null && !(parentClone instanceof RequestContext2)) {
            clones.put(node, TreeCloner.cloneNode(node, (ScrollContainer) parentClone, ctx));
        }
        return null;
    }
}
