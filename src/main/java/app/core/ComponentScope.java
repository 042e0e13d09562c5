package app.core;

/**
 * Resolves values against the context a component is built in.
 */
public final class ComponentScope {
    public final ComponentContext context;

    public ComponentScope(ComponentContext context) {
        this.context = context;
    }
}
