package app.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The typeahead component with its client-side caches: the suggestions by key, the answered
 * queries, the requests in flight and the cache bookkeeping that the screen state keeps across a
 * rebuild.
 */
public class RequestContext2 extends TypeaheadComponent {
    public Map suggestionsByKey = new HashMap();
    public TypeaheadQueryCache queryCache = new TypeaheadQueryCache();
    public TypeaheadRequestManager requestManager;
    public Set pendingCacheDeletions = new HashSet();
    public LinkedHashMap cacheAccessOrder = new LinkedHashMap();
}
