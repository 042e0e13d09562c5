package app.core;

import java.util.ArrayList;

/**
 * A component of a component tree: its attributes and the id of the scope it was made in.
 */
public class ComponentSpec {
    public Object attributes;
    public int scopeId;

    /** Whether spec mounts content of its own that pools can keep. */
    public static boolean isRecyclable(ComponentSpec spec) {
        return spec instanceof MountableComponent;
    }

    /** Lays the component out in context: the items it mounts; this component mounts none. */
    public LayoutState createLayout(ComponentContext context) {
        LayoutState layout = new LayoutState();
        layout.context = context;
        layout.mountItems = new ArrayList();
        return layout;
    }
}
