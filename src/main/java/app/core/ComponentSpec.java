package app.core;

/**
 * A component of a component tree: its attributes and the id of the scope it was made in.
 */
public class ComponentSpec {
    public Object attributes;
    public int scopeId;
}
