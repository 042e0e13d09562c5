package app.core;

/**
 * An attribute of a component's view (a handler or a value) that its render state carries.
 */
public class ComponentAttribute {
}
