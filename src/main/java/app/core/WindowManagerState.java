package app.core;

import java.util.BitSet;

public final class WindowManagerState extends ComponentBuilder {

    public final String[] keys = new String[] {
        "windowManager"
    };

    /**
     * One flag for the single "windowManager" key.
     */
    public final BitSet dirtyFlags = new BitSet(1);

    public ComponentContext windowManager;

    public WindowManagerSpec state;

    // Binds the builder to a context and state and resets the set-argument flags.
    public static void initialize(WindowManagerState builder, ComponentContext context, WindowManagerSpec spec) {
        builder.init(context, spec);
        builder.state = spec;
        builder.windowManager = context;
        // Cleared after init, so a reused builder has no argument marked as set.
        builder.dirtyFlags.clear();
    }
}
