/*
 * Holds a connection manager's shared state: a lost-connection status, an empty holder array, a
 * caller-supplied client map kept by reference, and listener bookkeeping.
 */
package app.core;

import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectionManager2 {
    public static final Status CONNECTION_LOST = new Status(8, "The connection to Google Play services was lost");
    public static final ListenerHolder3[] EMPTY_ARRAY = new ListenerHolder3[0];
    private final Map clientMap;
    /**
     * Weak keys let listeners drop out once nothing else holds them, and the wrapper synchronizes
     * single calls only, so iterating it needs a lock on the set.
     */
    public final Set listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    public final ConnectionManagerListener listener = new ConnectionManagerListener(this);

    public ConnectionManager2(Map map) {
        this.clientMap = map;
    }
}
