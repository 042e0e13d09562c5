package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wraps a map alongside a fixed, unmodifiable list naming the four URI components: scheme,
 * authority, path and query.
 */
public final class UrlParts {

    public static final List PARTS = Collections.unmodifiableList(Arrays.asList("scheme", "authority", "path", "query"));

    public final Map map;

    public UrlParts(Map map) {
        this.map = map;
    }
}
