package app.core;

/**
 * A Bloks expression: a value, a reference to a variable of the scope, or a call of a builtin or
 * an action by name. BloksExpressionEvaluator works it out.
 */
public interface BloksExpression {
}
