package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Suggestions already received, per search type and lowercased query.
 */
public final class SuggestionCache {
    /** Search type -> (lowercased query -> LinkedHashSet of SuggestionItem). */
    public final Map entries = new HashMap();

    private Map<String, LinkedHashSet<SuggestionItem>> entriesOf(int searchType) {
        Map<String, LinkedHashSet<SuggestionItem>> queries = (Map) entries.get(searchType);
        if (queries == null) {
            queries = new HashMap<>();
            entries.put(searchType, queries);
        }
        return queries;
    }

    public void put(int searchType, String query, Collection suggestions) {
        entriesOf(searchType).put(query.toLowerCase(Locale.getDefault()), new LinkedHashSet<SuggestionItem>(suggestions));
    }

    /** The cached suggestions for the query followed by the new ones, without repeats. */
    public LinkedHashSet<SuggestionItem> merge(int searchType, String query, LinkedHashSet<SuggestionItem> suggestions) {
        LinkedHashSet<SuggestionItem> merged = new LinkedHashSet<>();
        LinkedHashSet<SuggestionItem> cached = entriesOf(searchType).get(query.toLowerCase(Locale.getDefault()));
        if (cached != null) {
            merged.addAll(cached);
        }
        merged.addAll(suggestions);
        return merged;
    }

    /**
     * The cached suggestions for the query. Without an entry for it, usePrefix takes the entry of
     * its longest cached prefix, keeping the items that match the query; otherwise none.
     */
    public List<SuggestionItem> lookup(int searchType, String query, boolean usePrefix) {
        Map<String, LinkedHashSet<SuggestionItem>> queries = entriesOf(searchType);
        String key = query.toLowerCase(Locale.getDefault());
        LinkedHashSet<SuggestionItem> exact = queries.get(key);
        if (exact != null) {
            return new ArrayList<>(exact);
        }
        List<SuggestionItem> found = new ArrayList<>();
        if (usePrefix) {
            for (int length = key.length() - 1; length >= 0; length--) {
                LinkedHashSet<SuggestionItem> cached = queries.get(key.substring(0, length));
                if (cached != null) {
                    for (SuggestionItem item : cached) {
                        if (item.matches(query)) {
                            found.add(item);
                        }
                    }
                    break;
                }
            }
        }
        return found;
    }
}
