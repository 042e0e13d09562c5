package app.core;

/**
 * The fallback branch of a Match, made by bk.action.core.Default: its body runs when no pattern
 * matches.
 */
public final class BloksReturn implements BloksValue {
    public final BloksExpression expression;

    public BloksReturn(BloksExpression expression) {
        this.expression = expression;
    }
}
