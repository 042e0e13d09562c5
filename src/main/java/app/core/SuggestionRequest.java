package app.core;

import java.util.List;

/**
 * A request for contact suggestions from a contact table: the query typed (emptyQuery when it is
 * ""), the table's container id, the filters to apply and config 734 as it was when the request
 * was made.
 */
public final class SuggestionRequest {
    public final Integer kind;
    public final String containerId;
    public final List filters;
    public final String query;
    public final boolean emptyQuery;
    public final boolean configFlag;

    public SuggestionRequest(Integer kind, String containerId, List filters, String query, boolean emptyQuery, boolean configFlag) {
        this.kind = kind;
        this.containerId = containerId;
        this.filters = filters;
        this.query = query;
        this.emptyQuery = emptyQuery;
        this.configFlag = configFlag;
    }
}
