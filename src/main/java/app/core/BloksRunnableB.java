package app.core;

/**
 * Evaluates the stored expression later with the captured primitive as its only argument in slot
 * 0, then invalidates that primitive.
 */
public final class BloksRunnableB implements Runnable {
    public final BloksEvalContext context;
    public final BloksExpression expression;
    public final BloksPrimitive primitive;

    public BloksRunnableB(BloksEvalContext context, BloksExpression expression, BloksPrimitive primitive) {
        this.context = context;
        this.expression = expression;
        this.primitive = primitive;
    }

    @Override
    public final void run() {
        BloksExpressionEvaluator evaluator = new BloksExpressionEvaluator(this.context.evaluator.runtime);
        BloksExpression bloksExpression = this.expression;
        BloksArgs args = new BloksArgs();
        BloksArgs.put(args, 0, this.primitive, true);
        evaluator.evaluate(bloksExpression, new BloksScope(args.values));
        // Invalidation happens only after evaluate returns, so if evaluation throws the primitive
        // is not invalidated.
        this.primitive.invalidate();
    }
}
