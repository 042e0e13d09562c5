package app.core;

/**
 * A suggestion request held back by its delay: sends it when the delay is over.
 */
public final class ScheduledQueryRunnable implements Runnable {
    public final ContactSuggestionController controller;
    public final String query;
    public final int searchType;
    public final boolean sendBatchRequest;

    public ScheduledQueryRunnable(ContactSuggestionController controller, String query, int searchType, boolean sendBatchRequest) {
        this.controller = controller;
        this.query = query;
        this.searchType = searchType;
        this.sendBatchRequest = sendBatchRequest;
    }

    @Override
    public final void run() {
        ContactSuggestionController.sendSuggestionRequest(controller, query, searchType, sendBatchRequest);
    }
}
