/*
 * Drives an edit view's suggestion drop-down. requestSuggestions records the current query and
 * type, may answer from the prefix cache, and then either sends the query at once or schedules the
 * send with a delay chosen by query length. sendSuggestionRequest uses either a contact-table
 * request through requestSender or a message on the active session, marks the query as outstanding
 * and restarts a 10-second delayed runnable. updateSuggestions takes the results, clears the
 * outstanding mark, fills the cache and hands items to showSuggestions, which drops blocked ids
 * and feeds the adapter. The current query and type, the two futures and the two per-type query
 * maps are shared by all of these.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import ultra.lite.mod.components.text.LiteEditTextView;

// Contact-search-suggestion controller.
public final class ContactSuggestionController {
    public final LiteEditTextView editView;
    /**
     * Zero means there is no contact table, so sendSuggestionRequest clears the adapter and
     * dismisses the drop-down instead of sending a contact-table request.
     */
    public long contactListId;
    /**
     * Holds the send scheduled by scheduleRequest; each new schedule first releases the previous
     * one if it is not done.
     */
    public ImageFuture pendingRequest;
    /**
     * Maps search type to a delay in ms, used when delayByLength has no fitting entry; a type with
     * no entry gets 0.
     */
    public final Map defaultDelays;
    public SuggestionAdapter adapter;
    public EventDispatcher3 requestSender;
    // Per search type, the queries that were sent and have not been answered yet.
    public final Map completedQueries;
    /**
     * Per search type, queries whose results have arrived under flag 2062; isNewQuery rejects
     * them, so they are not requested again.
     */
    private final Map excludedQueries;
    /**
     * Armed for 10 seconds after every send; released by the next send or when a result for an
     * outstanding query arrives.
     */
    public ImageFuture delayedRequest;
    /**
     * -1 matches neither type 0 nor type 1, so showSuggestions ignores every result until the
     * first request sets a type.
     */
    public volatile int currentSearchType;
    public volatile String currentQuery;
    /**
     * Maps search type to a TreeMap from query length to delay in ms; requestSuggestions picks the
     * smallest length key at or above the query's length.
     */
    public final Map delayByLength;
    public SuggestionCache resultCache;

    public ContactSuggestionController(LiteEditTextView editView, long contactListId, EventDispatcher3 requestSender, Map defaultDelays, Map delayByLength) {
        this.completedQueries = new HashMap();
        this.excludedQueries = new HashMap();
        this.currentSearchType = -1;
        this.editView = editView;
        this.contactListId = contactListId;
        this.requestSender = requestSender;
        AppContext appContext = AppContext.INSTANCE;
        ImageDecoderManager fetchService = new ImageDecoderManager(editView.getContext());
        FetchHost fetchHost = appContext.activeSession.imageCache;
        // An adapter already set on the view is reused and repointed to this controller;
        // fetchService and fetchHost only reach a newly built adapter.
        if (editView.getAdapter() instanceof SuggestionAdapter) {
            SuggestionAdapter adapter2 = (SuggestionAdapter) editView.getAdapter();
            this.adapter = adapter2;
            adapter2.controller = this;
        } else {
            this.adapter = new SuggestionAdapter(new ArrayList<>(), fetchService, fetchHost, this);
            editView.setAdapter(this.adapter);
        }
        this.resultCache = new SuggestionCache();
        this.delayByLength = delayByLength;
        this.defaultDelays = defaultDelays;
    }

    // Collects the mention spans of the text as ranges; each range's end is
    // clamped to the start of the range that follows it.
    public static MentionRanges buildMentionRanges(CharSequence text) {
        List<MentionRange> ranges = new ArrayList<>();
        if (text instanceof Editable) {
            Editable editable = (Editable) text;
            int length = editable.length();
            for (MentionSpan span : editable.getSpans(0, length, MentionSpan.class)) {
                int spanEnd = editable.getSpanEnd(span);
                int spanStart = editable.getSpanStart(span);
                short end = (short) spanEnd;
                int lastIndex = end - 1;
                // Drops one trailing space from a span, e.g. a span 4..10 whose char at 9 is a
                // space ends at 9; lastIndex > spanStart keeps at least one character.
                if (lastIndex < editable.length() && lastIndex > spanStart && text.charAt(lastIndex) == ' ') {
                    end = (short) lastIndex;
                }
                ranges.add(new MentionRange((short) spanStart, end, span.contactId));
                // 32767 leaves the newest range unclamped; the pass walks back after each add, so
                // ranges 0..8 and 5..12 in that order give the first an end of 5.
                short nextStart = 32767;
                for (int index = ranges.size() - 1; index >= 0; index--) {
                    MentionRange range = ranges.get(index);
                    if (nextStart < range.end) {
                        range.end = nextStart;
                    }
                    nextStart = range.start;
                }
            }
        }
        return new MentionRanges(ranges);
    }

    /**
     * With flag 2062 the answered query moves from the outstanding map to excludedQueries, and the
     * 10-second timer is released if that query was outstanding. Without flag 2032 the list goes
     * straight to showSuggestions, except type-0 results for a query the user has moved past when
     * flag 1969 is on. With 2032 the list fills the cache, and the display comes from a cache
     * lookup on the current text.
     */
    public final void updateSuggestions(String query, int searchType, List suggestions) {
        String currentRequest;
        if (this.currentQuery != null) {
            currentRequest = this.currentQuery;
        } else {
            currentRequest = "";
        }
        if (FeatureFlags.isEnabled(2062)) {
            Integer key = searchType;
            if (this.completedQueries.containsKey(key)) {
                Map queries = (Map) this.completedQueries.get(key);
                if (((String) queries.get(query)) != null && this.delayedRequest != null && !this.delayedRequest.isDone()) {
                    this.delayedRequest.release();
                }
                if (!this.excludedQueries.containsKey(key)) {
                    this.excludedQueries.put(key, new HashSet());
                }
                ((Set) this.excludedQueries.get(key)).add(query);
                ((Map) this.completedQueries.get(key)).remove(query);
            }
        }
        if (!FeatureFlags.isEnabled(2032)) {
            if (searchType == 0 && FeatureFlags.isEnabled(1969) && !query.equals(currentRequest)) {
                return;
            }
            showSuggestions(query, searchType, suggestions);
            return;
        }
        // An empty or null list leaves the cache as it is, but the lookup below still refreshes
        // the display.
        if (suggestions != null && !suggestions.isEmpty()) {
            // Results for a prefix of the current text update every prefix of that text: longer
            // ones merge in the new items, while the query and shorter ones are replaced. For
            // example, with current "anna" and results for "an", "anna" and "ann" merge, and "an",
            // "a" and "" are replaced.
            if (currentRequest.startsWith(query)) {
                int i;
                for (i = currentRequest.length(); i >= 0; i--) {
                    String substring = currentRequest.substring(0, i);
                    if (substring.length() > query.length()) {
                        this.resultCache.put(searchType, substring, this.resultCache.merge(searchType, substring, new LinkedHashSet<>(suggestions)));
                    } else {
                        this.resultCache.put(searchType, substring, suggestions);
                    }
                }
            } else {
                // Otherwise the results are stored under the query and each of its prefixes, down
                // to the empty string.
                for (int i2 = query.length(); i2 >= 0; i2--) {
                    this.resultCache.put(searchType, query.substring(0, i2), suggestions);
                }
            }
        }
        List<SuggestionItem> items = this.resultCache.lookup(searchType, currentRequest, false);
        showSuggestions(query, searchType, items);
    }

    /**
     * Releases a scheduled send that has not finished, then schedules this query's send after
     * delay ms on BackgroundExecutor.
     */
    private void scheduleRequest(String query, int searchType, boolean sendBatchRequest, int delay) {
        if (this.pendingRequest != null && !this.pendingRequest.isDone()) {
            this.pendingRequest.release();
        }
        this.pendingRequest = BackgroundExecutor.INSTANCE.schedule(new ScheduledQueryRunnable(this, query, searchType, sendBatchRequest), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Type 1 with flag 2031 builds message 263 on the active session. So does type 0 when flag
     * 2038 is on, when a batch request meets flag 2066, or when an empty query meets flag 1969.
     * Other type-0 calls send a SuggestionRequest for the contact table. Any other type, or a
     * missing session, sends nothing.
     */
    public static void sendSuggestionRequest(ContactSuggestionController controller, String query, int searchType, boolean sendBatchRequest) {
        send:
        {
            MessengerSession session;
            int placeholderId;
            int searchSource;
            if (searchType == 1 && FeatureFlags.isEnabled(2031)) {
                session = AppContext.INSTANCE.activeSession;
                if (session == null) {
                    break send;
                }
                placeholderId = getPlaceholderId(searchType, query);
                searchSource = 1;
            } else {
                if (searchType != 0) {
                    break send;
                }
                if (!FeatureFlags.isEnabled(2038) && (!sendBatchRequest || !FeatureFlags.isEnabled(2066))) {
                    boolean isEmpty = query.equals("");
                    if (!isEmpty || !FeatureFlags.isEnabled(1969)) {
                        if (controller.contactListId == 0L) {
                            controller.adapter.setSuggestions(Collections.EMPTY_LIST);
                            controller.editView.dismissDropDown();
                            break send;
                        }
                        String containerId = "contact_table" + controller.contactListId;
                        boolean emptyQuery = query != null && isEmpty;
                        SuggestionRequest message = new SuggestionRequest(LogEventType.DONE, containerId, FilterOptions.filters, query, emptyQuery, FeatureFlags.isEnabled(734));
                        controller.requestSender.send(message);
                        break send;
                    }
                }
                session = AppContext.INSTANCE.activeSession;
                if (session == null) {
                    break send;
                }
                placeholderId = getPlaceholderId(searchType, query);
                searchSource = 0;
            }
            // Message 263 is written in this field order: 0, the query, 3, a null string,
            // searchSource (1 for type 1, 0 for type 0) and placeholderId.
            Event2 request = MessageFactory.create(263);
            IntCodec.write(0, request);
            StringCodec.STRING.write(query, request);
            IntCodec.write(3, request);
            StringCodec.NULLABLE_STRING.write(null, request);
            IntCodec.write(searchSource, request);
            IntCodec.write(placeholderId, request);
            session.send(request);
        }
        // Every path reaches here, including those that sent nothing, because break only leaves
        // the labelled block. The query is recorded as outstanding and the 10-second timer
        // restarts.
        Integer key = searchType;
        if (!controller.completedQueries.containsKey(key)) {
            controller.completedQueries.put(key, new HashMap());
        }
        Map<String, String> completedQueriesMap = (Map) controller.completedQueries.get(key);
        if (!completedQueriesMap.containsKey(query)) {
            completedQueriesMap.put(query, query);
        }
        if (controller.delayedRequest != null && !controller.delayedRequest.isDone()) {
            controller.delayedRequest.release();
        }
        controller.delayedRequest = BackgroundExecutor.INSTANCE.schedule(new DelayedQueryRunnable(controller, query, searchType), 10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * True only when the query is neither excluded nor outstanding for this type; a type with no
     * map counts as not holding the query.
     */
    public static boolean isNewQuery(ContactSuggestionController controller, String query, int searchType) {
        Integer key = searchType;
        return (!controller.excludedQueries.containsKey(key) || !((Set) controller.excludedQueries.get(key)).contains(query)) && (!controller.completedQueries.containsKey(key) || !((Map) controller.completedQueries.get(key)).containsKey(query));
    }

    /**
     * With flag 2032, cached results are posted to the main thread at once. A non-empty cache
     * entry for the exact lowercased query then ends the call without a network request.
     */
    public final void requestSuggestions(String query, int searchType, boolean sendBatchRequest) {
        Logger5.logPerformanceEvent();
        this.currentQuery = query;
        this.currentSearchType = searchType;
        if (FeatureFlags.isEnabled(2032)) {
            List<SuggestionItem> resultList;
            if (FeatureFlags.isEnabled(2033)) {
                resultList = this.resultCache.lookup(searchType, query, true);
            } else {
                resultList = this.resultCache.lookup(searchType, query, false);
            }
            SuggestionCache cache = this.resultCache;
            String queryLowercase = query.toLowerCase(Locale.getDefault());
            Integer key = searchType;
            boolean exactQueryExists = false;
            if (cache.entries.containsKey(key) && ((Map) cache.entries.get(key)).containsKey(queryLowercase) && !((LinkedHashSet) ((Map) cache.entries.get(key)).get(queryLowercase)).isEmpty()) {
                exactQueryExists = true;
            }
            if (FeatureFlags.isEnabled(2033)) {
                // With flag 2033 the result of the lookup is written back under the query itself.
                this.resultCache.put(searchType, query, resultList);
            }
            if (!resultList.isEmpty()) {
                MainThreadExecutor.instance.post(new ResultsRunnable(this, query, searchType, resultList));
            }
            if (exactQueryExists) {
                return;
            }
        }
        if (FeatureFlags.isEnabled(2062)) {
            // Under flag 2062, a query already outstanding or answered is not sent again.
            if (!isNewQuery(this, query, searchType)) {
                return;
            }
            int queryLength = query.length();
            Integer key = searchType;
            Integer delayValue = null;
            if (this.delayByLength.containsKey(key)) {
                TreeMap<Integer, Integer> delayMap = (TreeMap<Integer, Integer>) this.delayByLength.get(key);
                // For keys {2:300, 5:100}, a 3-char query waits 100 ms, while a 6-char query finds
                // no entry and falls to the default delay.
                Map.Entry<Integer, Integer> ceilingEntry = delayMap.ceilingEntry(queryLength);
                if (ceilingEntry != null) {
                    delayValue = ceilingEntry.getValue();
                }
            }
            if (delayValue != null) {
                scheduleRequest(query, searchType, sendBatchRequest, delayValue);
                return;
            }
            // The default delay applies only after some send has set delayedRequest, so the very
            // first query is sent immediately.
            if (this.delayedRequest != null) {
                int defaultDelay = 0;
                if (this.defaultDelays.containsKey(key)) {
                    defaultDelay = (Integer) this.defaultDelays.get(key);
                }
                scheduleRequest(query, searchType, sendBatchRequest, defaultDelay);
                return;
            }
        }
        sendSuggestionRequest(this, query, searchType, sendBatchRequest);
    }

    /**
     * Reads an int flag chosen by type and by whether the query is empty: type 0 uses 2034 or 2036
     * with default 5, type 1 uses 2035 or 2037 with default 6, and other types get 0. The
     * empty-query flags are the same caps showSuggestions applies.
     */
    private static int getPlaceholderId(int searchType, String query) {
        int placeholderColorId;
        int defaultPlaceholderId;
        if (!query.isEmpty()) {
            if (searchType != 0) {
                if (searchType != 1) {
                    return 0;
                }
                placeholderColorId = 2037;
                defaultPlaceholderId = 6;
            } else {
                placeholderColorId = 2036;
                defaultPlaceholderId = 5;
            }
        } else if (searchType == 0) {
            placeholderColorId = 2034;
            defaultPlaceholderId = 5;
        } else if (searchType != 1) {
            return 0;
        } else {
            placeholderColorId = 2035;
            defaultPlaceholderId = 6;
        }
        final int placeholderId = FeatureFlags.getInt(placeholderColorId, defaultPlaceholderId);
        return placeholderId;
    }

    /**
     * Results for a type other than the current one are ignored. A non-empty list is shown minus
     * editView.blockedIds. An empty list clears the adapter and dismisses the drop-down, unless
     * flag 2064 finds a related outstanding query.
     */
    public final void showSuggestions(String query, int searchType, List suggestions) {
        if (this.currentSearchType != searchType) {
            return;
        }
        if (suggestions != null && !suggestions.isEmpty()) {
            List<SuggestionItem> filteredSuggestions = new ArrayList<>(suggestions.size());
            for (SuggestionItem suggestion : (List<SuggestionItem>) suggestions) {
                if (!this.editView.blockedIds.contains(suggestion.id)) {
                    filteredSuggestions.add(suggestion);
                }
                // The cap counts kept items, so type 0 with cap 5 stops at five unblocked items;
                // other types have cap 0, which ends the loop after the first item.
                if (TextUtils.isEmpty(query)) {
                    // Without a query, only a per-type number of suggestions is shown.
                    int cap;
                    if (searchType == 0) {
                        cap = FeatureFlags.getInt(2034, 5);
                    } else if (searchType == 1) {
                        cap = FeatureFlags.getInt(2035, 6);
                    } else {
                        cap = 0;
                    }
                    if (filteredSuggestions.size() >= cap) {
                        break;
                    }
                }
            }
            this.adapter.setSuggestions(filteredSuggestions);
            return;
        }
        this.adapter.setSuggestions(Collections.EMPTY_LIST);
        boolean hasSimilarQuery = false;
        Integer key = searchType;
        if (FeatureFlags.isEnabled(2064) && this.completedQueries.containsKey(key)) {
            Set queries = Collections.unmodifiableSet(((Map) this.completedQueries.get(key)).keySet());
            if (queries.contains(query)) {
                hasSimilarQuery = true;
            } else {
                for (String existingQuery : (Set<String>) queries) {
                    // An outstanding query that this one extends, or that extends this one, keeps
                    // the drop-down open while its results are awaited.
                    if (query.startsWith(existingQuery) || existingQuery.startsWith(query)) {
                        hasSimilarQuery = true;
                        break;
                    }
                }
            }
        }
        if (!hasSimilarQuery) {
            this.editView.dismissDropDown();
        }
    }
}
