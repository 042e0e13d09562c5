package app.core;

/**
 * A component that holds one value.
 */
public class SingleValueComponent extends ComponentNode {
    public Object value;
}
