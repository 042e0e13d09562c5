package app.core;

/**
 * Builds one component: holds the context it is built in and the component being built.
 */
public class ComponentBuilder {
    public ComponentContext builderContext;
    public ComponentSpec component;

    /**
     * Starts building component in context; the component takes the scope id of the context.
     */
    public void init(ComponentContext context, ComponentSpec component) {
        this.builderContext = context;
        this.component = component;
        component.scopeId = context.scopeId;
    }
}
