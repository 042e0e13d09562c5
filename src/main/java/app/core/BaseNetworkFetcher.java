/*
 * Gives the proxy, streaming and HTTP fetchers their shared NetworkFetcher behaviour by branching
 * on the runtime type of this rather than overriding per subclass. getExtraMap builds per-fetch
 * statistics as string values. onFetchCompletion stamps the HTTP completion time that those
 * statistics later read. shouldPropagate is fixed to true for every subclass.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseNetworkFetcher implements NetworkFetcher {
    @Override
    public Map getExtraMap(FetchState state, int byteSize) {
        // A proxy reports the extra map of the inner fetcher it chose, plus two entries. A HashMap
        // result is updated in place, any other map (such as the unmodifiable streaming one) is
        // copied first, and null becomes an empty map.
        if (this instanceof ProxyNetworkFetcher) {
            ProxyFetchState proxyState = (ProxyFetchState) state;
            Map extraMap = proxyState.fetcher.getExtraMap(proxyState.innerState, byteSize);
            HashMap hashMap = extraMap instanceof HashMap ? (HashMap) extraMap : extraMap != null ? new HashMap(extraMap) : new HashMap();
            hashMap.put("network_bytes", String.valueOf(byteSize));
            StringBuilder sb = new StringBuilder("proxyFetcher_");
            NetworkFetcher innerFetcher = proxyState.fetcher;
            // For example, an inner streaming fetcher with 2048 bytes gives fetcher_name
            // proxyFetcher_LiteStreamingFetcher and network_bytes 2048. Any inner type other than
            // streaming or HTTP is labelled okHttpFetcher.
            String fetcherName = innerFetcher instanceof StreamingNetworkFetcher ? "LiteStreamingFetcher" : innerFetcher instanceof HttpNetworkFetcher ? "httpFetcher" : "okHttpFetcher";
            sb.append(fetcherName);
            hashMap.put("fetcher_name", sb.toString());
            return hashMap;
        } else if (this instanceof StreamingNetworkFetcher) {
            String bytes = String.valueOf(byteSize);
            HashMap streamingExtras = new HashMap(2);
            streamingExtras.put("network_bytes", bytes);
            streamingExtras.put("fetcher_name", "LiteStreamingNetworkFetcher");
            return Collections.unmodifiableMap(streamingExtras);
        } else if (!(this instanceof HttpNetworkFetcher)) {
            return null;
        } else {
            DownloadProgress progress = (DownloadProgress) state;
            Map httpExtras = new HashMap(4);
            // With submitTime 100, fetchStartTime 150 and completeTime 400, this yields queue 50,
            // fetch 250 and total 300. completeTime is set by onFetchCompletion, so that must run
            // first.
            httpExtras.put("queue_time", Long.toString(progress.fetchStartTime - progress.submitTime));
            httpExtras.put("fetch_time", Long.toString(progress.completeTime - progress.fetchStartTime));
            httpExtras.put("total_time", Long.toString(progress.completeTime - progress.submitTime));
            httpExtras.put("image_size", Integer.toString(byteSize));
            return httpExtras;
        }
    }

    @Override
    public final boolean shouldPropagate(FetchState state) {
        return true;
    }

    @Override
    public void onFetchCompletion(FetchState state, int byteSize) {
        if (this instanceof HttpNetworkFetcher) {
            HttpNetworkFetcher httpFetcher = (HttpNetworkFetcher) this;
            ((DownloadProgress) state).completeTime = httpFetcher.clock.now();
        }
    }
}
