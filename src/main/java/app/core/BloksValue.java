package app.core;

/**
 * A worked-out Bloks value: a number, unit, a function reference, a pattern or a wrapped Java
 * object. A value evaluates to itself.
 */
public interface BloksValue extends BloksExpression {
}
