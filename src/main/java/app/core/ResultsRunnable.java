package app.core;

import java.util.List;

/**
 * Shows suggestions for a query on the main thread.
 */
public final class ResultsRunnable implements Runnable {
    public final ContactSuggestionController controller;
    public final String query;
    public final int searchType;
    public final List suggestions;

    public ResultsRunnable(ContactSuggestionController controller, String query, int searchType, List suggestions) {
        this.controller = controller;
        this.query = query;
        this.searchType = searchType;
        this.suggestions = suggestions;
    }

    @Override
    public final void run() {
        controller.showSuggestions(query, searchType, suggestions);
    }
}
