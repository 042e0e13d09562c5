package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The navigation of a window manager: the screen it waits for (pending, null when none) and the
 * ids of requests whose screens must not be shown when they come.
 */
public final class NavigationState {
    public volatile PendingNavigation pending;
    public final Set cancelledRequests = Collections.synchronizedSet(new HashSet());
}
