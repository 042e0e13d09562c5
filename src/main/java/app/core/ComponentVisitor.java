package app.core;

/**
 * Visits the nodes of a component tree one by one; the walk hands each node and the walk's
 * argument to visit.
 */
public abstract class ComponentVisitor {
    public abstract Object visit(ViewNode node, Object arg);
}
