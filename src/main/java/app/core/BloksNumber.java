package app.core;

/**
 * A Bloks number: a Java Number that is also a Bloks value, so builtins read it with intValue,
 * longValue or floatValue whatever its kind.
 */
public abstract class BloksNumber extends Number implements BloksValue {
}
