/*
 * Routes each image fetch either to a plain network fetcher or to the streaming fetcher, based on
 * DecodeOptions whose non-empty label becomes the URI of a rewritten request. createFetchState
 * picks the route and wraps the inner state in a ProxyFetchState together with the fetcher that
 * will complete it. fetch repeats the same label test to dispatch, and onFetchCompletion notifies
 * this fetcher's listeners before forwarding to that inner fetcher. The constructor registers this
 * object with the streaming fetcher through a ProxyFetcherRef.
 */
package app.core;

import android.net.Uri;

public final class ProxyNetworkFetcher extends ListenerFetcher {
    public final NetworkFetcher delegate;
    public final byte[] scratchBytes;
    public final StreamingNetworkFetcher streamingFetcher;

    public ProxyNetworkFetcher(NetworkFetcher networkFetcher, StreamingNetworkFetcher streamingNetworkFetcher) {
        this.delegate = networkFetcher;
        this.streamingFetcher = streamingNetworkFetcher;
        this.scratchBytes = new byte[18];
        this.streamingFetcher.proxyFetcherRef = new ProxyFetcherRef(this);
    }

    public static void fetchFromStream(ProxyNetworkFetcher proxyFetcher, FetchState fetchState, DecodeOptions decodeOptions, FetchConsumer consumer) {
        NetworkFetcher networkFetcher = proxyFetcher.delegate;
        // fetch calls this only with a non-empty label, so on that path hasLabel is true and the
        // progressive flag alone decides whether the consumer is wrapped.
        boolean hasLabel = decodeOptions != null && !decodeOptions.label.isEmpty();
        // The consumer is wrapped only for non-empty, non-progressive options.
        boolean passThrough = !hasLabel || decodeOptions.progressive;
        networkFetcher.fetch(fetchState, passThrough ? consumer : new ProxyResponseConsumer(proxyFetcher, consumer));
    }

    public final FetchState createProxyFetchState(ImagePool imagePool, ProducerContext producerContext, String remoteUri) {
        RequestContext request = producerContext.request;
        RequestBuilder requestBuilder = RequestBuilder.from(request);
        Uri uri;
        if (request instanceof ScanSpecification) {
            ScanSpecification scanSpecification = (ScanSpecification) request;
            Uri.Builder buildUpon = Uri.parse(remoteUri).buildUpon();
            int endScan = scanSpecification.endScan;
            if (endScan != -1) {
                buildUpon.appendQueryParameter("se", Integer.toString(endScan));
            }
            uri = buildUpon.build();
        } else {
            uri = Uri.parse(remoteUri);
        }
        Preconditions2.checkNotNull(uri);
        requestBuilder.uri = uri;
        RequestContext requestContext = requestBuilder.build();
        // The proxy context reuses the original request id, origin, caller context, extras, flags
        // and priority, with null in the third slot.
        ProducerContext proxyContext = new ProducerContext(requestContext, producerContext.requestId, null, producerContext.origin, producerContext.callerContext, producerContext.extras, producerContext.isPrefetch(), producerContext.isIntermediate(), producerContext.priority(), producerContext.progressive);
        // The listener is registered on the original context and holds both contexts.
        producerContext.addCallbacks(new ProxyStateListener(this, proxyContext, producerContext));
        return this.delegate.createFetchState(imagePool, proxyContext);
    }

    @Override
    public final FetchState createFetchState(ImagePool imagePool, ProducerContext producerContext) {
        RequestContext request = producerContext.request;
        long parseId = ImageStore.parseId(request.uri);
        ActiveSession activeSession = AppContext.current.activeSession;
        ScreenImageCache bufferedFetchHost = activeSession != null ? (ScreenImageCache) activeSession.imageCache : null;
        DecodeOptions remoteInfo;
        // Options attached to a ScanSpecification are kept when they have a label. Otherwise they
        // are looked up by the parsed image id in the active session's image cache under its lock,
        // which yields null when there is no session or no cache.
        if (!(request instanceof ScanSpecification) || (remoteInfo = ((ScanSpecification) request).remoteInfo) == null || remoteInfo.label == null) {
            if (bufferedFetchHost != null) {
                synchronized (bufferedFetchHost.lock) {
                    ImageDecoder entryCache = bufferedFetchHost.lruCache;
                    remoteInfo = entryCache == null ? null : (DecodeOptions) entryCache.get(parseId);
                }
            } else {
                remoteInfo = null;
            }
        }
        // Missing options or an empty label choose the streaming path; the timeout is the flag
        // value in seconds times 1000, so the default of 10 gives 10000 ms.
        if (remoteInfo == null || remoteInfo.label.isEmpty()) {
            long timeoutMs = FeatureFlags.getInt(1685, 10) * 1000;
            return new ProxyFetchState(imagePool, producerContext, new StreamingFetchState(imagePool, producerContext, IoExecutor.INSTANCE, timeoutMs), this.streamingFetcher, remoteInfo);
        }
        // A non-empty label routes the fetch to the delegate, using a request rewritten to that
        // label.
        return new ProxyFetchState(imagePool, producerContext, createProxyFetchState(imagePool, producerContext, remoteInfo.label), this.delegate, remoteInfo);
    }

    @Override
    public final void fetch(FetchState state, FetchConsumer consumer) {
        ProxyFetchState proxyState = (ProxyFetchState) state;
        DecodeOptions decodeOptions = proxyState.decodeOptions;
        // This is the same test as in createFetchState, so the inner state's type matches the
        // branch taken.
        if (decodeOptions != null && !decodeOptions.label.isEmpty()) {
            fetchFromStream(this, proxyState.innerState, decodeOptions, consumer);
            return;
        }
        StreamingFetchState streamingState = (StreamingFetchState) proxyState.innerState;
        // Links the streaming state to its wrapper before the fetch starts.
        streamingState.proxyState = proxyState;
        this.streamingFetcher.fetchImage(streamingState, consumer);
    }

    @Override
    public final void onFetchCompletion(FetchState state, int byteSize) {
        ProxyFetchState proxyState = (ProxyFetchState) state;
        // Listeners are told with cancelled fixed to false, and then the inner fetcher receives
        // the inner state.
        super.notifyListeners(proxyState, byteSize, false);
        proxyState.fetcher.onFetchCompletion(proxyState.innerState, byteSize);
    }
}
