package app.core;

import com.facebook.lntho.ComponentTree;

/**
 * Builds a component tree of a root component in a context.
 */
public final class ComponentTreeBuilder {
    public final ComponentContext context;
    public final ComponentSpec root;
    public String tag;
    public String name;
    public MainThreadHandler mainThreadHandler;
    public boolean asyncLayout;

    public ComponentTreeBuilder(ComponentContext context, ComponentSpec root) {
        this.context = context;
        this.root = root;
    }

    public ComponentTree build() {
        return new ComponentTree(this);
    }
}
