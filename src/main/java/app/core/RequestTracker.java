package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Image request statistics, by image id: requests sent out and not answered yet, and requests
 * answered. The session's REQUEST_STATS event counts both by status and then clears them.
 */
public final class RequestTracker {
    /** A sent request older than this counts as failed. */
    public static final long timeoutMillis = 60000L;

    /** Image id to the ImageRequestRecord of a request sent out and not answered yet. */
    public static final Map sentRequests = new ConcurrentHashMap();

    /** Image id to the ImageRequestRecord of a request whose image came back. */
    public static final Map receivedRequests = new ConcurrentHashMap();

    private static final RequestTracker INSTANCE = new RequestTracker();

    /** One counter per status. */
    public final Map<RequestStatus, RequestCounter> counters = new EnumMap<>(RequestStatus.class);

    public final RequestCounter totalCounter = new RequestCounter();

    private RequestTracker() {
        for (RequestStatus status : RequestStatus.values()) {
            counters.put(status, new RequestCounter());
        }
    }

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    /** The active network's ConnectivityManager type, or -1 with no active network. */
    public static int currentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }
}
