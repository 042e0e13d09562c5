package app.core;

/**
 * Attaches an evaluator to each node of a subtree, so the nodes' Bloks callbacks run on it.
 */
public final class BloksCallbackFactory extends ComponentVisitor {
    public final BloksExpressionEvaluator evaluator;

    public BloksCallbackFactory(BloksExpressionEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    @Override
    public final Object visit(ViewNode node, Object arg) {
        ((ComponentNode) node).bloksEvaluator = evaluator;
        return null;
    }
}
