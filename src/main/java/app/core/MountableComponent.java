package app.core;

import android.content.Context;

/**
 * A component that mounts content (a view or drawable) of its own, which pools can keep for reuse.
 */
public interface MountableComponent {
    Object createMountContent(Context context);

    /** How many mounted contents a pool keeps for this component. */
    int poolSize();
}
