/*
 * Runs a stored expression later on a fresh evaluator bound to the context's runtime, passing the
 * captured component node as the only argument in slot 0.
 */
package app.core;

public final class BloksRunnableA implements Runnable {
    public final BloksEvalContext context;
    public final BloksExpression expression;
    public final ComponentNode record;

    public BloksRunnableA(BloksEvalContext context, BloksExpression expression, ComponentNode record) {
        this.context = context;
        this.expression = expression;
        this.record = record;
    }

    @Override
    public final void run() {
        // A new evaluator is built on every run, so only the runtime is shared between runs and no
        // evaluator state carries over.
        BloksExpressionEvaluator evaluator = new BloksExpressionEvaluator(this.context.evaluator.runtime);
        BloksExpression bloksExpression = this.expression;
        BloksArgs args = new BloksArgs();
        BloksArgs.put(args, 0, this.record, true);
        evaluator.evaluate(bloksExpression, new BloksScope(args.values));
    }
}
