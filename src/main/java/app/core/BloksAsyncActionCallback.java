package app.core;

/**
 * The answer to a Bloks async action: runs the action's onSuccess body with the response, or its
 * onError body with the error, as argument 0, on a new evaluator of the same runtime.
 */
public final class BloksAsyncActionCallback {
    public final BloksEvalContext context;
    public final BloksExpression onSuccess;
    public final BloksExpression onError;

    public BloksAsyncActionCallback(BloksEvalContext context, BloksExpression onSuccess, BloksExpression onError) {
        this.context = context;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public final void onSuccess(Object response) {
        run(onSuccess, response);
    }

    public final void onError(Object error) {
        run(onError, error);
    }

    private void run(BloksExpression body, Object argument) {
        BloksArgs args = new BloksArgs();
        BloksArgs.put(args, 0, argument, true);
        new BloksExpressionEvaluator(context.evaluator.runtime).evaluate(body, new BloksScope(args.values));
    }
}
