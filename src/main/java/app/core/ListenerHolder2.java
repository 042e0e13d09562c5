package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * An in-flight transaction: the components that wait on it register themselves in targets.
 */
public final class ListenerHolder2 {
    public final Set targets = new HashSet();
}
