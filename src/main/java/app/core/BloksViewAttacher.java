package app.core;

import java.util.List;

/**
 * Walks a component tree depth first, a container before its children and the children in
 * order, and hands each node with the given argument to a visitor.
 */
public final class BloksViewAttacher {
    public static void attach(ViewNode root, Object arg, ComponentVisitor visitor) {
        visitor.visit(root, arg);
        if (root instanceof ScrollContainer) {
            List<ViewNode> children = ((ScrollContainer) root).getNodes();
            for (int i = 0; i < children.size(); i++) {
                attach(children.get(i), arg, visitor);
            }
        }
    }
}
