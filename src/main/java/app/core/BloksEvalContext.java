package app.core;

/**
 * One evaluation: the evaluator, which holds the runtime, and the scope its variables read.
 */
public final class BloksEvalContext {
    public final BloksExpressionEvaluator evaluator;
    public final BloksScope scope;

    public BloksEvalContext(BloksExpressionEvaluator evaluator, BloksScope scope) {
        this.evaluator = evaluator;
        this.scope = scope;
    }
}
