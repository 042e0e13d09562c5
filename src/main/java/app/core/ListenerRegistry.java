package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The remote calls still running on a connection, each with the flag it was registered with; a call
 * leaves once it has ended.
 */
public final class ListenerRegistry {
    public final Map<CallbackHub, Boolean> hubFlags = Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<ListenerHolder3, Boolean> holderFlags = Collections.synchronizedMap(new WeakHashMap<>());
}
