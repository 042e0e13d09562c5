package app.core;

import java.util.Locale;

/**
 * One suggested contact: its id and the name shown and inserted.
 */
public final class SuggestionItem {
    public final long id;
    public final String name;

    public SuggestionItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** True when the name, or one of its words, starts with the query (case ignored). */
    public boolean matches(String query) {
        String lowerName = name.toLowerCase(Locale.getDefault());
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        if (lowerName.startsWith(lowerQuery)) {
            return true;
        }
        for (String word : lowerName.split("\\s+")) {
            if (word.startsWith(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SuggestionItem && ((SuggestionItem) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
