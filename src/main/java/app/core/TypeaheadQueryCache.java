package app.core;

import java.util.HashMap;

/**
 * Suggestions a typeahead component got back, by the query they answer.
 */
public final class TypeaheadQueryCache extends HashMap<String, String[]> {
}
