package app.core;

/**
 * A function as a value: its body stays unevaluated until an Apply, a map or filter callback, or
 * a Match branch runs it.
 */
public final class BloksFunctionRef implements BloksValue {
    public final BloksExpression expression;

    public BloksFunctionRef(BloksExpression expression) {
        this.expression = expression;
    }
}
