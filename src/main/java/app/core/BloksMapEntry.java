package app.core;

/**
 * A pattern of a Match, made by bk.action.core.Pattern: the key it matches and the body that runs
 * when it does.
 */
public final class BloksMapEntry implements BloksValue {
    public final BloksValue key;
    public final BloksExpression expression;

    public BloksMapEntry(BloksValue key, BloksExpression expression) {
        this.key = key;
        this.expression = expression;
    }
}
