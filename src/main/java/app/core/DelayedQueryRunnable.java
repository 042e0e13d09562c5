package app.core;

import java.util.Map;

/**
 * The follow-up of a sent suggestion query that got no reply in time: the query stops being
 * pending, so it can be sent again.
 */
public final class DelayedQueryRunnable implements Runnable {
    public final ContactSuggestionController controller;
    public final String query;
    public final int searchType;

    public DelayedQueryRunnable(ContactSuggestionController controller, String query, int searchType) {
        this.controller = controller;
        this.query = query;
        this.searchType = searchType;
    }

    @Override
    public final void run() {
        Map pending = (Map) controller.completedQueries.get(searchType);
        if (pending != null) {
            pending.remove(query);
        }
    }
}
