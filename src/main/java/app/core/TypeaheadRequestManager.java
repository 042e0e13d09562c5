/*
 * Tracks typeahead queries that are in flight. sendRequest fires the request event on the caller's
 * screen and, if the screen accepts it, records the query and posts a message due ten seconds
 * later. handleMessage drops the query again when that message arrives. containsPrefix and
 * hasPending read the pending set. The handler is created with the constructing thread's looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public final class TypeaheadRequestManager implements Handler.Callback {
    public final BinderHandle handler;
    public final Set seenKeys;
    public final TreeMap sortedQueries;
    public String lastQuery;
    public int pendingCount;
    public final Map pendingRequests;

    public TypeaheadRequestManager() {
        this.pendingCount = 0;
        this.sortedQueries = new TreeMap();
        this.lastQuery = "";
        this.pendingRequests = new HashMap();
        this.seenKeys = new HashSet();
        this.handler = HandlerFactory.createHandler("TypeaheadRequestManager",
            Looper.myLooper(), this);
    }

    /**
     * If there is no parent screen, nothing is sent or recorded. The error is reported only when
     * the flag is on and a session is active.
     */
    public static void sendRequest(TypeaheadRequestManager manager,
            final String query, final short event, final RequestContext2 requestContext) {
        ScrollContainer root = requestContext.getParentScreen();
        if (root == null) {
            if (FeatureFlags.isEnabled(1136)) {
                ActiveSession messengerSession = AppContext.INSTANCE.activeSession;
                if (messengerSession != null) {
                    messengerSession.getErrorReporter().report((short) 539,
                            "Typeahead request manager tried to send typeahead request with missing screen",
                            new IllegalStateException("No screen"));
                }
            }
            return;
        }
        if (root.fireEvent(event, requestContext)) {
            if (!hasPending(manager, query)) {
                // Each query maps to itself, so the value posted below is the query string that
                // handleMessage casts back and removes.
                manager.pendingRequests.put(query, query);
            }
            // The pending entry is dropped again when the delayed message fires
            Object timeout = manager.pendingRequests.get(query);
            // Every send posts a new message, even for a query that is already pending. Sending
            // "ab" at 0 s and again at 5 s removes it at 10 s, and the message due at 15 s finds
            // nothing unless the query was added again.
            manager.handler.postDelayed(0, 0, 0, timeout,
                    TimeUnit.SECONDS.toMillis(10), TimeUnit.MILLISECONDS);
        }
    }

    public final boolean containsPrefix(String prefix) {
        for (String key : (Set<String>) pendingRequests.keySet()) {
            // Matching works both ways: with "ca" pending, both "cat" and "c" return true, and an
            // empty prefix matches any pending key.
            if (prefix.startsWith(key) || key.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPending(TypeaheadRequestManager manager, String query) {
        // A query counts as pending if either set holds it.
        if (manager.seenKeys.contains(query) || manager.pendingRequests.containsKey(query)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        String query = (String) msg.obj;
        pendingRequests.remove(query);
        return true;
    }
}
