package app.core;

import android.content.res.Resources;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LruCache;

import com.jakewharton.disklrucache_fb.DiskLruCache;
import com.moblica.common.xmob.ui.MScreen;
import com.moblica.common.xmob.ui.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;

import ultra.lite.mod.common.AndroidDeviceUtil;
import ultra.lite.mod.testing.TestRun;

public abstract class ScreenImageCache implements ListenerHolder, CacheLifecycle, FetchHost {

    public final Map[] cacheMaps = new Map[5];
    public ImageDecoder lruCache;
    public final ConnectionFactory diskCacheHost;
    public boolean diskCacheEnabled;
    public WindowManager windowManager = null;
    public final List listeners = new ArrayList<>();
    public final List screenListeners = new ArrayList<>();
    public final ScreenUpdater cacheMode;
    private final Ref diskCacheListener;
    public int totalCacheSize = 0;
    public WindowManager fallbackWindowManager;
    public final ErrorReporter2 logger;
    public final LocalImageSource primaryFetcher;
    public final PhotoPerfTracer secondaryFetcher;
    private final ActiveSession messageSender;
    public final Map screenIdNames = new HashMap<>();
    public final Map pendingScreens = new HashMap<>();
    public final Map screenNames = new HashMap<>();
    public final PrefixCache fieldRefs = new PrefixCache();
    private final RequestConfig requestConfig;
    public final RemoteFontMap pipelineFactory;
    public final Set pendingRequests = new HashSet<>();
    public Integer lastScreenId = null;
    /** The fetcher of the images the gateway streams in parts (157, 158), once the pipeline has one. */
    public static volatile StreamingNetworkFetcher streamingFetcher;
    public final Object lock;
    // Most recently used end of the LRU list.
    private final ImageEntry lruHead;
    // Least recently used end of the LRU list; eviction starts after it.
    private final ImageEntry lruTail;

    static {
        if (TestRun.isActive()) {
            TestRun.enableTracing();
        }
        Defaults.noIndex = 1877;
    }

    public ScreenImageCache(ErrorReporter2 loggerInterface, ActiveSession activeSession, ConnectionFactory diskCacheFactory, LocalImageSource appFetcher, SessionListener screenInfoProvider, PhotoPerfTracer cellCacheFetcher, RequestConfig requestCallbackFactory) {
        int memoryCacheSize = FeatureFlags.getInt(504, 0);
        if (memoryCacheSize > 0) {
            this.lruCache = FeatureFlags.isEnabled(1946) ? new LargeMemoryCache(memoryCacheSize) : new ImageDecoder(memoryCacheSize);
        } else {
            this.lruCache = null;
        }
        this.cacheMode = ScreenUpdater.INSTANCE;
        this.lock = new Object();
        this.lruHead = ImageEntry.createDefault();
        this.lruTail = ImageEntry.createDefault();
        this.logger = loggerInterface;
        this.messageSender = activeSession;
        this.diskCacheHost = diskCacheFactory;
        this.primaryFetcher = appFetcher;
        this.secondaryFetcher = cellCacheFetcher;
        this.pipelineFactory = new RemoteFontMap(loggerInterface, activeSession, screenInfoProvider);
        resetCache();
        this.diskCacheListener = new Ref(this);
        this.requestConfig = requestCallbackFactory;
        FeatureFlags.isEnabled(905);
        FeatureFlags.getInt(906);
        FeatureFlags.isEnabled(919);
        FeatureFlags.getInt(920);
        ImageConfig imageCacheConfigProvider = ImageConfig.INSTANCE;
        ImageConfigPart imageCacheConfig = new ImageConfigPart();
        ImageConfigExtra extra = new ImageConfigExtra();
        imageCacheConfigProvider.part = imageCacheConfig;
        imageCacheConfigProvider.extra = extra;
        imageCacheConfigProvider.logger = this.logger;
        MemoryTrimHelper.getInstance().registerCallback(this);
    }

    private int removeEntry(int typeCacheIndex, long entryKey, ImageEntry entryToRemove) {
        this.cacheMaps[typeCacheIndex].remove(Long.valueOf(entryKey));
        if (entryToRemove != null) {
            entryToRemove.prev.next = entryToRemove.next;
            entryToRemove.next.prev = entryToRemove.prev;
            this.totalCacheSize -= entryToRemove.size;
            return entryToRemove.size;
        }
        return 0;
    }

    public static int estimateSize(Object value, int defaultSize) {
        return (value instanceof MScreen || (value instanceof ImageEntry)) ? 1024 : defaultSize;
    }

    private ImageEntry readEntryBytes(long imageId, int totalLength, int numBytesToRead, int offset, DataReader dataReader) {
        if (totalLength < 0 || totalLength == Integer.MAX_VALUE || offset < 0 || numBytesToRead < 0
                || (long) offset + numBytesToRead > totalLength) {
            logger.logValue((short) 3, (short) 28, null, offset);
            return null;
        }
        ImageEntry entry = getEntry(imageId, offset == 0);
        if (entry == null) {
            logger.logValue((short) 3, (short) 28, null, offset);
            return null;
        }
        byte[] buffer;
        if (offset == 0) {
            buffer = ConnectionFactory.allocate(totalLength + 1);
            if (buffer == null) {
                evictEntry(1, imageId);
                return null;
            }
            // The trailing byte stays 0 until the image is complete.
            buffer[totalLength] = 0;
            updateEntryBytes(this, entry, buffer);
        } else {
            buffer = entry.getData();
            if (buffer == null || buffer.length != totalLength + 1) {
                logger.logValue((short) 3, (short) 28, null, offset);
                return null;
            }
        }
        dataReader.readBytesRange(buffer, offset, numBytesToRead);
        return entry;
    }

    public final ImageEntry getEntry(long cacheKey, boolean originalCommandSingleSize) {
        ImageEntry entryToReturn = (ImageEntry) this.cacheMaps[1].get(cacheKey);
        if (entryToReturn == null && originalCommandSingleSize) {
            entryToReturn = ImageEntry.createSized(cacheKey);
            putEntry(entryToReturn, false);
        }
        return entryToReturn;
    }

    public ImageRecord fetchImageSync(long imageId, LocalImageSource appService, WindowManager window, ErrorReporter2 loggerInterface) {
        PipelineImageLoader imageLoader = Analytics.imagePipeline.imageLoader;
        int windowHandle = window.getActiveId();
        if (isSpecialId(imageId)) {
            try {
                InputStream stream = appService.openStream(imageId);
                byte[] bytes = StreamBytes.of(stream).toArray();
                return new DecodedImage(bytes, imageId, true);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        Waiter waiter = new Waiter();
        RequestBuilder imageFetchInfo = imageLoader.requests.newBuilder(imageId);
        if (imageFetchInfo == null) {
            PipelineImageLoader.reportFailure(loggerInterface, (short) 327, "result==null", null, null);
            return null;
        }
        imageFetchInfo.lowestLevel = FetchLevel.DISK_CACHE;
        RequestContext request = imageFetchInfo.build();
        PipelineRegistry registry = PipelineRegistry.instance;
        Conditions.checkNotNull(registry, "ImagePipelineFactory was not initialized!");
        ImagePipe pipeline = registry.getPipeline();
        String entryPoint = PipelineImageLoader.CALLER_INFO.entryPoint;
        CallerContext callerContext = new CallerContext(entryPoint, windowHandle, 0, imageId);
        RequestContext mutatedRequest = request;
        Conditions.requireNonNull(request.uri);
        ResultSource producerResult;
        try {
            ProducerSequences sequences = pipeline.sequences;
            ImageProducer producer;
            try {
                TraceSupport.isTracing();
                Conditions.requireNonNull(request);
                Conditions.checkArgument(request.lowestLevel.value <= FetchLevel.ENCODED_MEMORY_CACHE.value);
                Uri uri = request.uri;
                int uriType = request.uriType;
                if (uriType != 0) {
                    if (uriType != 2 && uriType != 3) {
                        if (uriType != 4) {
                            String message = "Unsupported uri scheme for encoded image fetch! Uri is: " + ProducerSequences.describeUri(uri);
                            throw new IllegalArgumentException(message);
                        }
                        synchronized (sequences) {
                            TraceSupport.isTracing();
                            if (sequences.assetSequence == null) {
                                TraceSupport.isTracing();
                                ImageProducer fetchSequence;
                                synchronized (sequences) {
                                    TraceSupport.isTracing();
                                    if (sequences.assetFetchSequence == null) {
                                        TraceSupport.isTracing();
                                        ProducerBuilder producerBuilder = sequences.producerBuilder;
                                        ImageProducer assetProducer = ProducerSequences.wrapProducer(sequences,
                                                new AssetFetchProducer(producerBuilder.localReadExecutor,
                                                        producerBuilder.resources));
                                        CachePolicy cachePolicy = sequences.cachePolicy;
                                        sequences.assetFetchSequence = new CachingProducer(assetProducer, cachePolicy);
                                        TraceSupport.isTracing();
                                    }
                                    TraceSupport.isTracing();
                                    fetchSequence = sequences.assetFetchSequence;
                                }
                                sequences.assetSequence = new EncodedOnlyProducer(fetchSequence);
                                TraceSupport.isTracing();
                            }
                            TraceSupport.isTracing();
                        }
                        producer = sequences.assetSequence;
                    } else {
                        synchronized (sequences) {
                            TraceSupport.isTracing();
                            if (sequences.localSequence == null) {
                                TraceSupport.isTracing();
                                ImageProducer localProducer = ProducerSequences.createLocalSequence(sequences);
                                sequences.localSequence = new EncodedOnlyProducer(localProducer);
                                TraceSupport.isTracing();
                            }
                            TraceSupport.isTracing();
                        }
                        producer = sequences.localSequence;
                    }
                } else {
                    synchronized (sequences) {
                        TraceSupport.isTracing();
                        if (sequences.remoteSequence == null) {
                            TraceSupport.isTracing();
                            ImageProducer remoteProducer = ProducerSequences.createRemoteSequence(sequences);
                            sequences.remoteSequence = new EncodedOnlyProducer(remoteProducer);
                            TraceSupport.isTracing();
                        }
                        TraceSupport.isTracing();
                    }
                    producer = sequences.remoteSequence;
                }
            } finally {
                TraceSupport.isTracing();
            }
            if (request.transform != null) {
                RequestBuilder copyBuilder = RequestBuilder.from(request);
                copyBuilder.transform = null;
                mutatedRequest = copyBuilder.build();
            }
            producerResult = ImagePipe.submitFetch(pipeline, producer, mutatedRequest, FetchLevel.FULL_FETCH, callerContext, null, null);
        } catch (Exception e) {
            producerResult = new SimpleResultSource();
            producerResult.setFailure(e);
        }
        producerResult.subscribe(new DirectFetchCallback(imageLoader, waiter, loggerInterface, request), new DirectExecutor());
        try {
            waiter.latch.await();
        } catch (InterruptedException ex) {
        }
        producerResult.close();
        byte[] dataBuffer = waiter.bytes;
        if (dataBuffer != null) {
            return new DecodedImage(dataBuffer, imageId, false);
        }
        RequestContext retryRequest = imageLoader.requests.newBuilder(imageId).build();
        String finalEntryPoint = PipelineImageLoader.CALLER_INFO.entryPoint;
        pipeline.schedule(retryRequest, new CallerContext(finalEntryPoint, windowHandle, 0, imageId));
        return null;
    }

    public final ImageRecord getImage(long imageHash, boolean priorityMode) {
        return isDiskCacheEnabled() ? fetchImageSync(imageHash, primaryFetcher, windowManager, logger) : getCachedImage(imageHash, priorityMode);
    }

    public final ImageRecord getCachedImage(long imageHash, boolean useLargeSize) {
        ImageEntry entry = getEntry(imageHash, false);
        if (entry != null) {
            moveToFront(entry);
            ErrorReporter2 analyticsInterface = logger;
            byte[] buffer = entry.data;
            if (buffer != null) {
                if (buffer.length == 0 && analyticsInterface != null) {
                    analyticsInterface.reportError((short) 297, "Res Type" + (int) entry.type + " ID:" + entry.getTimestamp(), new Exception("Image Buffer length is 0 "));
                }
            }
            byte[] buffer2 = entry.data;
            // A trailing 0 marks an image that is still incomplete.
            if (buffer2 == null || buffer2.length <= 0 || buffer2[buffer2.length - 1] == 0) {
                return null;
            }
            return entry;
        }
        if (isSpecialId(imageHash)) {
            try {
                byte[] rawBytes = StreamBytes.of(primaryFetcher.openStream(imageHash)).toArray();
                entry = new ImageEntry((byte) 1, imageHash, null, rawBytes, false, false, true, true);
                entry.size = estimateSize(entry, rawBytes.length);
                ImageEntry.writeMetadata(entry);
                putEntry(entry, true);
                return entry;
            } catch (IOException ex) {
                logger.logDetail((short) 2, (short) 66, "l" + imageHash);
                return null;
            }
        } else {
            putEntry(ImageEntry.createSized(imageHash), true);
            loadFromDisk(imageHash, 0, useLargeSize);
            return null;
        }
    }

    private void loadFromDisk(long imageId, int partNumber, boolean bypassDiskCache) {
        if (!bypassDiskCache && diskCacheEnabled) {
            Ref listener = diskCacheListener;
            SessionReporter manager = SessionReporter.getInstance();
            boolean scheduled = false;
            if (manager != null) {
                Conditions.requireNonNull(listener);
                ImagesDiskCache holder = (ImagesDiskCache) manager.caches.get((byte) 0);
                if (holder != null) {
                    DiskLruCache cache = holder.cache;
                    if (cache != null && Analytics.diskCacheConfig.isEnabled()) {
                        try {
                            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(Long.toString(imageId));
                            if (snapshot != null) {
                                synchronized (manager.state.lock) {
                                    manager.executor.execute(new DiskReadTask(imageId, System.currentTimeMillis(), snapshot, holder, listener.delegate,
                                            () -> requestImage(this, imageId, partNumber, bypassDiskCache)));
                                    scheduled = true;
                                }
                            }
                        } catch (IOException e) {
                            SoftErrorReporter.INSTANCE.reportError((short) 162, null, e);
                            Log.e("ImagesDiskCacheManager", "diskcache/ can't get snapshot:" + imageId);
                        }
                    }
                }
            }
            if (scheduled) {
                return;
            }
        }
        requestImage(this, imageId, partNumber, bypassDiskCache);
    }

    private void completeEntry(ImageEntry entry, int totalLength) {
        byte[] data = entry.getData();
        long imageId = entry.getTimestamp();
        // Marks the image as complete.
        data[totalLength] = 1;
        ImageEntry.writeMetadata(entry);
        if (diskCacheEnabled) {
            SessionReporter manager = SessionReporter.getInstance();
            if (manager != null) {
                Map caches = manager.caches;
                Byte cacheKey = (byte) 0;
                ImagesDiskCache holder = (ImagesDiskCache) caches.get(cacheKey);
                if (holder != null && holder.cache != null) {
                    DiskLruCache cache = ((ImagesDiskCache) manager.caches.get(cacheKey)).cache;
                    long targetSize;
                    if (Analytics.diskCacheConfig.getSizeLevel(manager.context) < 1L) {
                        synchronized (cache) {
                            targetSize = cache.getMaxSize();
                        }
                    } else {
                        targetSize = 10485760;
                    }
                    long currentSize;
                    synchronized (cache) {
                        currentSize = cache.size();
                    }
                    if (targetSize != currentSize) {
                        cache.setMaxSize(targetSize);
                    }
                    manager.executor.execute(new DiskWriteTask(imageId, System.currentTimeMillis(), data, holder));
                }
            }
        }
        if (!listeners.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            notifyListeners(this, imageId);
            if (secondaryFetcher != null && PhotoPerfTracer.isTracingEnabled()) {
                int width = entry.getWidth();
                int height = entry.getHeight();
                int transparency = entry.getTransparency();
                ImageStats stats = ImageStatsRegistry.get(imageId);
                stats.width = width;
                stats.height = height;
                stats.transparency = transparency;
                PhotoPerfTracer tracer = secondaryFetcher;
                ImageStats recorded = ImageStatsRegistry.get(imageId);
                if (PhotoPerfTracer.isTracingEnabled() && recorded != null) {
                    ConnectionMonitor monitor = Analytics.connectionMonitor;
                    ConnectionInfo connection;
                    if (monitor != null) {
                        connection = monitor.current;
                    } else {
                        connection = null;
                    }
                    ActiveSession session = tracer.session;
                    AnalyticsEvent event = new AnalyticsEvent("ema_photo_perf");
                    event.putLong("imageHash", recorded.imageId & 0x3fffffffL);
                    event.putLong("bucket", recorded.imageId >>> 30);
                    event.putLong("width", recorded.width);
                    event.putLong("height", recorded.height);
                    event.putLong("transparency", recorded.transparency);
                    event.putLong("requestType", recorded.requestType);
                    event.putLong("totalLength", recorded.totalLength);
                    event.putLong("userWaitingTime", recorded.userWaitingTime);
                    event.putLong("pendingRequestTIme", recorded.pendingRequestTime);
                    event.putLong("imageId", recorded.imageId);
                    if (session.appConfig.context != null) {
                        event.putString("locale", AndroidDeviceUtil.getLocaleString());
                        Resources resources = session.appConfig.context.getResources();
                        event.putString("country",
                                resources != null && resources.getConfiguration() != null
                                && resources.getConfiguration().locale != null
                                ? resources.getConfiguration().locale.getCountry() : "");
                    }
                    if (connection != null) {
                        event.putString("currentConnectionQuality", connection.quality.toString());
                        BandwidthEstimate estimate = connection.bandwidth;
                        int bandwidth;
                        if (estimate == null || (bandwidth = estimate.value) < 0) {
                            bandwidth = -1;
                        }
                        event.putLong("currentConnectionBandwidth", bandwidth);
                    }
                    IntKeyedMap parts = recorded.parts;
                    if (parts != null) {
                        for (int i = 0; i < parts.size(); i++) {
                            PartStats part = (PartStats) parts.get(i);
                            if (part != null) {
                                event.putLong("lengthPart" + i, part.length);
                                event.putLong("waitingTimePart" + i, part.waitingTime);
                                event.putLong("pendingRequestTime" + i, part.pendingRequestTime);
                            }
                        }
                    }
                    AnalyticsEvent.log(event);
                }
                ImageStatsRegistry.stats.remove(Long.valueOf(imageId));
            }
            Map pending = RequestTracker.sentRequests;
            Long recordKey = imageId;
            ImageRequestRecord record = (ImageRequestRecord) pending.get(recordKey);
            ImageRequestRecord received = null;
            if (record != null) {
                RequestTracker.sentRequests.remove(recordKey);
                RequestTracker.receivedRequests.put(recordKey, record);
                RequestStatus state = record.status;
                if (!state.equals(RequestStatus.REQUEST_SEND_OUT) && !state.equals(RequestStatus.REQUEST_FAIL)) {
                    RequestTracker.sentRequests.remove(recordKey);
                } else {
                    record.status = RequestStatus.RECEIVED_IMAGE;
                    record.duration = (int) (currentTimeMillis - record.startTime);
                    record.length = totalLength;
                    record.connectionType = RequestTracker.currentConnectionType();
                    record.sessionState = AndroidDeviceUtil.isAppInForeground() ? 1 : 0;
                    int phoneType = -1;
                    try {
                        phoneType = ((TelephonyManager) AppContext.get().getSystemService("phone")).getPhoneType();
                    } catch (Resources.NotFoundException e) {
                    }
                    record.phoneType = phoneType;
                    int networkType = -1;
                    try {
                        networkType = ((TelephonyManager) AppContext.get().getSystemService("phone")).getNetworkType();
                    } catch (Resources.NotFoundException e) {
                    }
                    record.networkType = networkType;
                    record.networkFlag = AndroidDeviceUtil.isNetworkAvailable();
                    received = record;
                }
            }
            if (received != null) {
                RequestConfig config = requestConfig;
                int duration = received.duration;
                int sessionState = received.sessionState;
                int length = received.length;
                long startTime = received.startTime;
                int phoneType = received.phoneType;
                int networkType = received.networkType;
                boolean networkFlag = received.networkFlag;
                int sentConnectionType = received.sentConnectionType;
                int connectionType = received.connectionType;
                int sampleRate = FeatureFlags.getInt(1660, 0);
                boolean sampled;
                if (sampleRate != 0) {
                    sampled = RequestConfig.random.nextInt(sampleRate) == 0;
                } else {
                    sampled = false;
                }
                if (sampled) {
                    Event2 metrics = ImageMetricsMessages.create((byte) 1, imageId, duration, false, sessionState, length, true, startTime,
                            networkFlag, phoneType, networkType, sentConnectionType, connectionType, System.currentTimeMillis(), 0,
                            false, config.context, null, false, 0);
                    config.sender.send(metrics);
                }
            }
        }
    }

    public final MScreen getScreenById(int screenId) {
        ImageEntry entry = (ImageEntry) this.cacheMaps[0].get((long) screenId);
        return entry != null ? entry.screen : null;
    }

    public final MScreen getScreen(int compactScreenId, int retryCount) {
        long cacheKey = compactScreenId;
        ImageEntry entryToLoad = (ImageEntry) this.cacheMaps[0].get(cacheKey);
        if (entryToLoad == null) {
            return null;
        } else {
            if (entryToLoad.primary) {
                evictEntry(0, cacheKey);
            } else {
                moveToFront(entryToLoad);
            }
            MScreen screenToReturn = entryToLoad.screen;
            if (screenToReturn.sessionId != 0 && retryCount != 0) {
                screenToReturn.sessionId = retryCount;
            }
            return screenToReturn;
        }
    }

    public final DecodeOptions cacheScreenData(long imageId, String imageUrl, boolean useSmallSize, boolean allowLowResFallback) {
        synchronized (this.lock) {
            ImageDecoder cache = this.lruCache;
            if (cache == null) {
                return null;
            } else {
                DecodeOptions entry = new DecodeOptions(useSmallSize, imageUrl, allowLowResFallback);
                cache.put(imageId, entry);
                // The image can now be asked of the pipeline, which finds its URL here by its id.
                Analytics.imagePipeline.imageLoader.requests.add(imageId);
                return entry;
            }
        }
    }

    public final void resetCache() {
        int i = 0;
        while (true) {
            Map[] amArr = this.cacheMaps;
            if (i >= amArr.length) {
                break;
            } else {
                amArr[i] = new ConcurrentHashMap<>();
                ++i;
            }
        }
        this.lruTail.next = this.lruHead;
        this.lruHead.prev = this.lruTail;
        this.totalCacheSize = 0;
        PrefixCache fieldReferenceCacheProperty = this.fieldRefs;
        String emptyPrefix = "";
        PrefixCache.removeByPrefix(emptyPrefix, fieldReferenceCacheProperty.primary);
        PrefixCache.removeByPrefix(emptyPrefix, fieldReferenceCacheProperty.secondary);
    }

    public final void trimMemory(int minFreeSpace) {
        Runtime runtime = Runtime.getRuntime();
        long freeSpace = runtime.maxMemory() - runtime.totalMemory();
        long required = minFreeSpace;
        if (freeSpace < required) {
            Runtime runtime2 = Runtime.getRuntime();
            long deficitNeeded = required - (runtime2.maxMemory() - runtime2.totalMemory());
            trimToSize(deficitNeeded);
            WindowManager manager = this.windowManager;
            if (manager != null) {
                manager.getHost().screenBinding.entryCache.evictAll();
            }
        }
    }

    private void moveToFront(LinkedNode node) {
        LinkedNode entry = node.prev;
        entry.next = node.next;
        node.next.prev = entry;
        LinkedNode nodeBefore = this.lruHead;
        node.next = nodeBefore;
        node.prev = nodeBefore.prev;
        node.prev.next = node;
        nodeBefore.prev = node;
    }

    private void putEntry(LinkedNode linkedNode, boolean updatePosition) {
        ImageEntry evictedEntry;
        if (linkedNode instanceof ImageEntry) {
            evictedEntry = (ImageEntry) linkedNode;
            long entryKey = evictedEntry.getTimestamp();
            byte entryType = evictedEntry.type;
            Long hashKey = entryKey;
            ImageEntry existingEntry = (ImageEntry) this.cacheMaps[entryType].get(hashKey);
            if (existingEntry != null) {
                removeEntry(evictedEntry.type, entryKey, existingEntry);
            }
            this.cacheMaps[evictedEntry.type].put(hashKey, evictedEntry);
            this.totalCacheSize += evictedEntry.size;
        }

        if (updatePosition) {
            LinkedNode headNode = this.lruHead;
            linkedNode.next = headNode;
            linkedNode.prev = headNode.prev;
            linkedNode.prev.next = linkedNode;
            headNode.prev = linkedNode;
        } else {
            LinkedNode tailNode = this.lruTail;
            linkedNode.prev = tailNode;
            linkedNode.next = tailNode.next;
            linkedNode.next.prev = linkedNode;
            tailNode.next = linkedNode;
        }

        long maxMemory = AndroidDeviceUtil.getMemoryClassBytes() / 6L;
        if (maxMemory > 2147483647L) {
            maxMemory = 2147483647L;
        }
        int maxTotalCacheSize = (int) maxMemory;
        if (this.totalCacheSize > maxTotalCacheSize) {
            trimToSize(this.totalCacheSize - maxTotalCacheSize);
        }
    }

    private void trimToSize(long bytesToFree) {

        IntArrayList removedIds = new IntArrayList(10);
        IntKeyedMap evictionReasons = new IntKeyedMap(16);

        // Walks from the least recently used end towards the head.
        LinkedNode currentEntry = this.lruTail.next;
        int deletedCount = 0;

        while (deletedCount < bytesToFree && this.lruHead != currentEntry) {
            if (currentEntry instanceof ImageEntry) {
                ImageEntry imageEntry = (ImageEntry) currentEntry;
                if (!imageEntry.secondary) {
                    if (imageEntry.type != 0 || !imageEntry.screen.windowManager.isShowing(imageEntry.screen)) {
                        boolean missingData = imageEntry.type == 1 && imageEntry.getData() == null;
                        if (!missingData || imageEntry.dirty) {
                            if (missingData) {
                                logger.logValue((short) 5, (short) 86, null, imageEntry.getTimestamp());
                            }
                            deletedCount += removeEntry(imageEntry.type, imageEntry.getTimestamp(), imageEntry);

                            if (imageEntry.type == 1) {
                                int listenersLength = this.screenListeners.size();
                                for (int j = 0; j < listenersLength; ++j) {
                                    this.screenListeners.get(j);
                                }
                            }

                            if (imageEntry.type == 0) {
                                removedIds.add((int) imageEntry.getTimestamp());
                                WindowManager screenManager = this.windowManager;
                                if (screenManager != null) {
                                    ScreenHost currentScreenHost = screenManager.getHost();
                                    Map eventListeners = (Map) currentScreenHost.screenBinding.registry.mapsByScreen.remove(imageEntry.screen);
                                    Iterator itemListenerIterator = (eventListeners != null ? eventListeners.values() : Collections.emptyList()).iterator();
                                    while (itemListenerIterator.hasNext()) {
                                        ((ItemBinding) itemListenerIterator.next()).release();
                                    }
                                }
                            }
                        } else {
                            imageEntry.dirty = true;
                        }
                    }
                }
            }
            currentEntry = currentEntry.next;
        }

        if (removedIds.size > 0 || evictionReasons.size() > 0) {
            sendCacheUpdate(removedIds, evictionReasons);
        }
    }

    private void sendCacheUpdate(IntArrayList removedIds, IntKeyedMap evictionReasons) {
        Event2 me = new Event2(8, 40);
        int numRemoved = removedIds.size;
        me.putShort((short) numRemoved);
        for (int i = 0; i < numRemoved; i++) {
            me.putInt(removedIds.get(i));
        }
        if (evictionReasons == null) {
            me.putByte((byte) 0);
        } else {
            int[] reasonKeys = evictionReasons.keys();
            int numReasons = reasonKeys.length;
            me.putByte((byte) numReasons);
            for (int key : reasonKeys) {
                StringBuffer reason = (StringBuffer) evictionReasons.get(key);
                me.putByte((byte) key);
                me.putNullableString(reason.toString());
            }
        }
        this.messageSender.send(me);
    }

    public final void evictEntry(int cacheType, long entryId) {
        if (cacheType != 1 || !isDiskCacheEnabled()) {
            removeEntry(cacheType, entryId, (ImageEntry) this.cacheMaps[cacheType].get(entryId));
        } else {
            evictImage(entryId);
        }
    }

    public final void putScreen(int screenId, MScreen newScreenObject, boolean shouldRepresentNewScreen, boolean isActiveScreen, boolean shouldCreateNewEntry) {
        ImageEntry newEntry;
        if (newScreenObject.pageCursor != 0) {
            newEntry = new ImageEntry((byte) 3, newScreenObject.pageCursor, newScreenObject, null, true, false, true, false);
            newEntry.size = estimateSize(newEntry, newScreenObject.sizeFlag);
            putEntry(newEntry, true);
            this.pendingScreens.put(newScreenObject.pageCursor, 1);
        } else {
            newEntry = new ImageEntry((byte) 0, screenId, newScreenObject, null, isActiveScreen, !shouldRepresentNewScreen, true, false);
            newEntry.size = estimateSize(newEntry, newScreenObject.sizeFlag);
            putEntry(newEntry, true);
            if (shouldCreateNewEntry) {
                this.pendingRequests.add(screenId);
            } else if (this.pendingRequests.contains(screenId)) {
                this.pendingRequests.remove(screenId);
            }
        }
    }

    public void evictImage(long cacheKey) {
        PipelineRegistry.instance.evict(cacheKey);
    }

    public final void removeScreenEntry(long screenUniqueId) {
        evictEntry(1, screenUniqueId);
        int listenersCount = this.screenListeners.size();
        for (int i = 0; i < listenersCount; i++) {
            this.screenListeners.get(i);
        }
    }

    public final void putImage(long imageId, byte[] imageBytes, int offset, int length, boolean fromDiskCache, boolean didUseMarker) {
        byte[] bufferToPut = imageBytes;
        if (isDiskCacheEnabled()) {
            evictImage(imageId);
        }
        int bytesLength = imageBytes.length;
        if (imageBytes[bytesLength - 1] == 0) {
            bufferToPut = new byte[bytesLength + 1];
            System.arraycopy(imageBytes, 0, bufferToPut, 0, bytesLength);
            bufferToPut[bytesLength] = 1;
        }
        ImageEntry imageEntry = new ImageEntry(imageId, bufferToPut, offset, length, fromDiskCache, didUseMarker);
        imageEntry.size = estimateSize(imageEntry, bufferToPut.length);
        EntryRange range = imageEntry.range;
        range.start = -1;
        range.end = -1;
        putEntry(imageEntry, false);
    }

    public boolean isDiskCacheEnabled() {
        return DebugFlags.enabled;
    }

    public boolean isBatchEnabled() {
        return isDiskCacheEnabled();
    }

    public void handleFlexibleBlock(IncomingMessage incomingMessage) {
        StreamingNetworkFetcher flexibleFetcher = streamingFetcher;
        if (flexibleFetcher != null) {
            Object[] args = new Object[3];
            long imageId = incomingMessage.readRawLong();
            int totalSize = incomingMessage.readRawInt();
            int blockOffset = incomingMessage.readRawInt();
            int blockLength = incomingMessage.readRawInt();
            incomingMessage.readRawByte();
            args[0] = imageId;
            args[1] = blockOffset;
            args[2] = blockLength;
            String.format((Locale) null, "Got flexible block for %d from %d of length %d", args);
            StreamingFetchState state = StreamingNetworkFetcher.removePendingState(flexibleFetcher, imageId);
            if (state != null) {
                flexibleFetcher.onDataReceived(state, imageId, totalSize, blockOffset, blockLength, incomingMessage, totalSize);
            }
        }
    }

    public static boolean isSpecialId(long imageId) {
        boolean is30CmdileCache = imageId == 101;
        boolean is40CmdileCache = imageId == 102;
        boolean is30CddileCache = imageId == 103;
        if (is30CmdileCache || is40CmdileCache || is30CddileCache || imageId == 104) {
            return true;
        }
        return false;
    }

    public void handleImagePart(IncomingMessage incomingMessage) {
        StreamingNetworkFetcher fetcher = streamingFetcher;
        if (fetcher != null) {
            long imageId = incomingMessage.readRawLong();
            int parallelChunks = incomingMessage.readUnsignedShort();
            int partNumber = incomingMessage.readUnsignedShort();
            int totalSize = incomingMessage.readRawInt();
            // Parts are 14000 bytes each.
            int byteOffset = partNumber * 14000;
            int dataLength = incomingMessage.readRawInt();
            byte flags = incomingMessage.readRawByte();
            int expectedSize;
            if ((flags & 4) != 0) {
                expectedSize = incomingMessage.readRawInt();
            } else {
                expectedSize = totalSize;
            }
            StreamingFetchState state = StreamingNetworkFetcher.removePendingState(fetcher, imageId);
            if (state == null) {
                LruCache retired = fetcher.lruCache;
                String retiredInfo = retired != null ? "" + retired.get(Long.valueOf(imageId)) : "disabled";
                ErrorReporter2 reporter = SoftErrorReporter.INSTANCE;
                String message = String.format((Locale) null,
                        "Received image that was not requested imageId=%d parallelChunks=%d partNumber=%d totalSize=%d dataOffset=%d dataLength=%d options=%d retired=%s ",
                        new Object[]{Long.valueOf(imageId), Integer.valueOf(parallelChunks), Integer.valueOf(partNumber), Integer.valueOf(totalSize),
                        Integer.valueOf(byteOffset), Integer.valueOf(dataLength), Byte.valueOf(flags), retiredInfo});
                reporter.reportError((short) 357, message, new IllegalStateException(message));
            } else if ((flags & 1) != 0) {
                // The payload is a redirect URL instead of image data.
                ScheduledFuture future = state.timeoutFuture;
                if (future != null) {
                    future.cancel(false);
                }
                byte[] urlBytes = new byte[dataLength];
                incomingMessage.readBytes(urlBytes);
                String url = new String(urlBytes);
                StreamingNetworkFetcher.removeFromPending(fetcher, imageId, FetchEndReason.REDIRECTED_TO_URL);
                FetchScheduler.removeAndProcess(fetcher.fetchScheduler, imageId);
                if (fetcher.proxyFetcherRef != null) {
                    boolean useSmallSize = (flags & 2) != 0;
                    ProxyFetcherRef proxyRef = fetcher.proxyFetcherRef;
                    ActiveSession session = AppContext.INSTANCE.activeSession;
                    ScreenImageCache imageCache;
                    if (session != null) {
                        imageCache = (ScreenImageCache) session.imageCache;
                    } else {
                        imageCache = null;
                    }
                    if (imageCache == null) {
                        return;
                    }
                    DecodeOptions fetchRequest = imageCache.cacheScreenData(imageId, url, useSmallSize, true);
                    FetchState proxyState = proxyRef.proxyFetcher.createProxyFetchState(state.fetchTarget, state.context, url);
                    FetchDetails details = state.details;
                    if (details != null) {
                        details.cacheEntry = fetchRequest;
                        details.fetchState = proxyState;
                        details.listeners = proxyRef.proxyFetcher.listeners;
                    }
                    ProxyNetworkFetcher.fetchFromStream(proxyRef.proxyFetcher, proxyState, null, state.consumer);
                    return;
                }
                if (!fetcher.cancelled) {
                    fetcher.cancelled = true;
                    Object[] args = new Object[3];
                    int length = url.length();
                    String prefix = url.substring(0, Math.min(10, length));
                    args[0] = flags;
                    args[1] = length;
                    args[2] = prefix;
                    String message = String.format(Locale.US, "Redirect not supported, o=%d, len=%d, u=%s", args);
                    SoftErrorReporter.INSTANCE.reportError((short) 423, message, new UnsupportedOperationException(message));
                }
            } else {
                Object[] args = new Object[]{partNumber, imageId};
                String.format((Locale) null, "Got part %d of image %d", args);
                if (state.parallel == null) {
                    state.parallel = parallelChunks;
                }
                if (fetcher.onDataReceived(state, imageId, totalSize, byteOffset, dataLength, incomingMessage, expectedSize)) {
                    FetchScheduler.removeAndProcess(fetcher.fetchScheduler, imageId);
                    int outstanding = state.remainingStarts;
                    state.remainingStarts = outstanding == -1 ? state.parallel.intValue() - 1 : Math.max(0, outstanding - 1);
                    if (!state.cancelled.get()) {
                        int chunkCount = state.parallel;
                        int candidate = partNumber + (chunkCount == 0 ? 2 : chunkCount);
                        int nextPart = -1;
                        if (candidate * 14000 < expectedSize) {
                            nextPart = candidate;
                        }
                        String.format((Locale) null, "Received part %d of %d, next=%d, complete=%b",
                                new Object[]{args[0], args[1], Integer.valueOf(nextPart), Boolean.valueOf(state.isComplete())});
                        if (!state.isComplete() && nextPart != -1) {
                            fetcher.enqueue(state, imageId, nextPart);
                        }
                    }
                    if (state.cancelled.get() && !state.isComplete() && state.remainingStarts == 0) {
                        StreamingNetworkFetcher.writePartialToCache(fetcher, imageId, state);
                        StreamingNetworkFetcher.cancelTimeout(state);
                        return;
                    }
                    if (state.isComplete() && state.partiallyCached && FeatureFlags.getBoolean(206, false)) {
                        fetcher.diskCache.remove(StreamingNetworkFetcher.partialKey(imageId));
                    }
                }
            }
        }
    }

    @Override
    public final IntArrayList getHandler() {
        IntArrayList messageHandlersCodes = new IntArrayList(10);
        messageHandlersCodes.add(21);
        messageHandlersCodes.add(158);
        messageHandlersCodes.add(87);
        messageHandlersCodes.add(157);
        messageHandlersCodes.add(11);
        messageHandlersCodes.add(19);
        messageHandlersCodes.add(23);
        messageHandlersCodes.add(42);
        messageHandlersCodes.add(112);
        messageHandlersCodes.add(155);
        messageHandlersCodes.add(181);
        messageHandlersCodes.add(182);
        messageHandlersCodes.add(237);
        messageHandlersCodes.add(238);
        messageHandlersCodes.add(252);
        return messageHandlersCodes;
    }

    @Override
    public final void setListener(IncomingMessage message) {
        trimMemory(40000);
        int messageType = message.getPayloadLength();
        switch (messageType) {
            case 11: {
                try {
                    StartupTasks.pending.await();
                } catch (InterruptedException | ExecutionException e) {
                }
                int dialogId = message.readRawInt();
                int revision = VarInt32Codec.readVarint32(message);
                Integer boxedId = dialogId;
                message.getLimit();
                try {
                    int requestId = message.readRawInt();
                    boolean showNow = message.readBool();
                    int flags = message.readRawInt();
                    boolean keepHistory = (flags & 0x20) != 0;
                    Integer transitionArg = (flags & 0x40) != 0 ? Integer.valueOf(message.readRawByte()) : null;
                    if ((flags & 0x100) != 0) {
                        transitionArg = VarInt32Codec.readVarint32(message);
                    }
                    if ((flags & 0x400) != 0) {
                        String name = message.readString();
                        this.screenIdNames.put(boxedId, name);
                    }
                    if ((flags & 0x800) != 0) {
                        String name = message.readString();
                        this.screenNames.put(boxedId, name);
                    }
                    boolean finalScreen = (flags & 0x80) != 0;
                    Long requestTime;
                    if (revision == 0) {
                        Analytics.recordScreenEvent();
                        requestTime = null;
                    } else {
                        requestTime = (Long) ScreenRequestTimes.times.get(boxedId);
                        if (requestTime != null) {
                            Analytics.recordScreenEvent();
                        }
                    }
                    if (finalScreen && requestTime != null) {
                        Analytics.recordScreenEvent();
                    }
                    NavigationPolicy policy;
                    Short policyArg;
                    if (showNow && (flags & 0x200) != 0) {
                        byte policyId = message.readRawByte();
                        policy = (NavigationPolicy) NavigationPolicy.BY_ID.get((int) policyId);
                        if (policy != null && (policy.flags & 2) != 0) {
                            policyArg = message.readShort();
                        } else {
                            policyArg = null;
                        }
                    } else {
                        policy = null;
                        policyArg = null;
                    }
                    int commandId = message.getTypeId();
                    if (revision == 0) {
                        this.lastScreenId = boxedId;
                        MScreen screen = new MScreen(this.windowManager, dialogId);
                        DefaultStates.INSTANCE.stateStore.readFields(message, screen);
                        int sessionId = screen.sessionId;
                        if (sessionId != 0 && sessionId != 1 && !showNow) {
                            this.logger.reportError((short) 34, "receivedScreenId: " + dialogId + ", " + revision + "\n",
                                    new RuntimeException("No point in prefetching with an ESPID."));
                        }
                        screen.commandId = commandId;
                        screen.streamId = message.getStreamId();
                        this.windowManager.removeScreen(dialogId);
                        boolean cacheable;
                        if ((flags & 8) != 0) {
                            if (TestRun.killScreenCache == null) {
                                TestRun.killScreenCache = TestRun.isActive() && TestRun.getBooleanProperty("facebook.lite.KillScreenCache");
                            }
                            cacheable = !TestRun.killScreenCache;
                        } else {
                            cacheable = false;
                        }
                        boolean active = (flags & 4) != 0;
                        MScreen previousScreen = getScreenById(dialogId);
                        boolean wasPending = this.pendingRequests.contains(boxedId);
                        WindowManager currentManager = this.windowManager;
                        if (!currentManager.singleWindow) {
                            MScreen shownScreen = currentManager.findScreen(dialogId, false);
                            if (shownScreen != null) {
                                WindowManager.beginUpdate(shownScreen, dialogId, this.windowManager.animationState);
                            }
                            putScreen(dialogId, screen, cacheable, active, false);
                            WindowManager.endUpdate(screen, dialogId, finalScreen, this.windowManager.animationState);
                        } else {
                            putScreen(dialogId, screen, cacheable, active, false);
                        }
                        boolean replaceExisting = (flags & 0x10) != 0;
                        WindowManager manager = this.fallbackWindowManager;
                        if (manager != null) {
                            int screenSession = screen.sessionId;
                            NavigationState navigation = manager.navigation;
                            PendingNavigation pendingNav = navigation.pending;
                            boolean matchesPending;
                            if (pendingNav != null) {
                                Integer pendingScreenId = pendingNav.screenId;
                                Integer pendingSessionId = pendingNav.sessionId;
                                matchesPending = pendingScreenId != null && pendingScreenId.intValue() == dialogId
                                        && pendingSessionId != null
                                        && (pendingSessionId.intValue() == screenSession || screenSession == 0);
                            } else {
                                matchesPending = false;
                            }
                            boolean cancelled = navigation.cancelledRequests.contains(requestId);
                            byte transition = 0;
                            if (matchesPending) {
                                PendingNavigation current = manager.navigation.pending;
                                if (current != null) {
                                    Byte value = current.transition;
                                    if (value != null) {
                                        transition = value;
                                    }
                                }
                            }
                            boolean show = (showNow || matchesPending) && !cancelled;
                            NavigationLogger navigationLogger = NavigationLogger.INSTANCE;
                            short typeId = screen != null ? screen.getTypeId() : (short) -1;
                            ScreenVisit visit = new ScreenVisit(dialogId, typeId);
                            boolean isActive = manager.getActiveId() == dialogId;
                            synchronized (navigationLogger) {
                                if (isActive && navigationLogger.config.enabled) {
                                    navigationLogger.log(visit);
                                }
                            }
                            if (manager.singleWindow) {
                                MScreen displayed = manager.findScreen(dialogId, true);
                                if (displayed == null && previousScreen != null) {
                                    WindowManager.beginUpdate(previousScreen, dialogId, manager.animationState);
                                    WindowManager.endUpdate(screen, dialogId, finalScreen, manager.animationState);
                                } else if (displayed != null && (show || replaceExisting)) {
                                    WindowManager.beginUpdate(displayed, dialogId, manager.animationState);
                                    WindowManager.endUpdate(screen, dialogId, finalScreen, manager.animationState);
                                }
                            }
                            Short chosenPolicyArg = null;
                            if (manager.isLoadTrackingEnabled() && !screen.hidden) {
                                PendingImageLoads loads;
                                if (show && dialogId == (manager.pendingLoads != null ? manager.pendingLoads.screenId : -1)
                                        && manager.shouldTrackLoads()) {
                                    screen.attachLoads(manager.pendingLoads);
                                    ColdStartState coldStart = Analytics.coldStart;
                                    synchronized (coldStart.lock) {
                                        coldStart.screenReused = true;
                                    }
                                    loads = null;
                                } else if (manager.shouldTrackLoads()) {
                                    loads = new PendingImageLoads(dialogId, new LinkedList<>(), 0);
                                    screen.attachLoads(loads);
                                } else {
                                    loads = null;
                                }
                                if (show) {
                                    if (loads != null && manager.pendingLoads == null && LoadObservers.isEnabled()) {
                                        manager.pendingLoads = loads;
                                        LoadObserver observer = manager.loadObserver;
                                        LoadObservers.observers.add(observer);
                                    }
                                    ScreenUpdater.scheduleRefresh(manager, screen, dialogId);
                                } else {
                                    PendingImageLoads current = manager.pendingLoads;
                                    if (dialogId == (current != null ? current.screenId : -1)) {
                                        Analytics.coldStart.finish(LoadReason.NOT_SHOWN);
                                    }
                                }
                            } else {
                                boolean hiddenTracked = manager.isLoadTrackingEnabled() && screen.hidden;
                                if (!hiddenTracked && manager.shouldTrackLoads()) {
                                    screen.attachLoads(new PendingImageLoads(dialogId, new LinkedList<>(), 0));
                                }
                            }
                            boolean presented;
                            if (show) {
                                PendingNavigation current = manager.navigation.pending;
                                if (policy == null) {
                                    if (current != null) {
                                        policy = current.policy;
                                    } else {
                                        policy = null;
                                    }
                                    if (current != null) {
                                        chosenPolicyArg = current.policyArg;
                                    }
                                } else {
                                    chosenPolicyArg = policyArg;
                                }
                                if (manager.hasPendingTransition()) {
                                    WindowManager.applyTransition(manager, current, false, screen.commandId, keepHistory, transitionArg, dialogId);
                                    manager.setTransitionPending(false);
                                    if (manager.getActiveId() == manager.homeScreenId) {
                                        manager.setAtHome(false);
                                    }
                                }
                                ColdStartState coldStart = Analytics.coldStart;
                                boolean firstScreen;
                                if (coldStart.firstStreamId == null) {
                                    coldStart.firstStreamId = screen.streamId;
                                    firstScreen = true;
                                } else {
                                    firstScreen = false;
                                }
                                if (firstScreen && (WindowManager.globalFlags & 2) != 0) {
                                    manager.requestUpdate(4);
                                }
                                Analytics.coldStart.advance(2);
                                manager.presentScreen(dialogId, screen, transition, policy, chosenPolicyArg,
                                        current != null ? current.extra : (short) 0);
                                presented = true;
                            } else {
                                presented = false;
                            }
                            boolean resetPosition = presented;
                            if (replaceExisting && !presented) {
                                // Swaps the screen into its existing slot in the screen list.
                                ScreenRegistry2 list = manager.screenStack;
                                boolean found = false;
                                MScreen replaced = null;
                                try (ScopedLock guard = new ScopedLock(list.lock.monitor, list.enabled)) {
                                    int index = list.cache.indexOf(dialogId);
                                    if (index >= 0) {
                                        replaced = (MScreen) list.entries.set(index, screen);
                                        found = true;
                                    }
                                }
                                if (found) {
                                    replaced.childVisitor = null;
                                    screen.childVisitor = list.owner;
                                    ScreenRegistry2.releaseScreen(list, replaced);
                                    ScreenRegistry2.collectScreenEntries(list, screen);
                                    manager.invalidate();
                                    if (wasPending) {
                                        manager.pressedNode = null;
                                        manager.busy = false;
                                    }
                                    resetPosition = true;
                                }
                            }
                            if (resetPosition) {
                                screen.scrollOffset = 0;
                            }
                        }
                        ScreenHost host = this.windowManager.getHost();
                        if (host.isImageLoadingEnabled() || host.isBatchLoadingEnabled()) {
                            ActionBuffer batch = new ActionBuffer(dialogId);
                            ScreenTraversal.collectNodes(screen, batch, host);
                            if (host.getImageLoader() != null && host.isImageLoadingEnabled()) {
                                host.getImageLoader().load(batch, -1, 0, LoadReason.PREFETCH, (short) -1);
                            }
                            if (host.getBatchLoader() != null && host.isBatchLoadingEnabled()) {
                                BatchLoader loader = host.getBatchLoader();
                                List requests = batch.completed;
                                ArrayList copy = new ArrayList<>(requests);
                                requests.clear();
                                loader.loadAll(copy);
                            }
                        }
                        VideoMessageData video = FullScreenVideoTask.findVideo(screen);
                        if (video != null && !FullScreenVideoTask.mountsViews(this.windowManager)) {
                            MainThreadExecutor.instance.execute(new FullScreenVideoTask(video));
                        }
                        if (!screen.hidden) {
                            ScreenHistory.add(dialogId, (String) this.screenNames.get(boxedId));
                        }
                    } else {
                        long cacheKey = dialogId;
                        ImageEntry entry = (ImageEntry) this.cacheMaps[0].get(cacheKey);
                        if (entry != null) {
                            MScreen cached = entry.screen;
                            if (cached == null) {
                                this.logger.logValue((short) 3, (short) 92, null, cacheKey);
                            } else {
                                int oldSize = estimateSize(cached, cached.sizeFlag);
                                MScreen displayed = this.windowManager.findScreen(dialogId, true);
                                ScreenUpdater updater = this.cacheMode;
                                WindowManager currentManager = this.windowManager;
                                boolean isDisplayed;
                                if (currentManager.singleWindow) {
                                    isDisplayed = cached == displayed;
                                } else {
                                    isDisplayed = false;
                                }
                                updater.applyContent(message, currentManager, cached, dialogId, finalScreen, isDisplayed);
                                WindowManager afterManager = this.windowManager;
                                if (!afterManager.singleWindow) {
                                    WindowManager.endUpdate(cached, dialogId, finalScreen, afterManager.animationState);
                                }
                                int added = message.getLimit();
                                cached.sizeFlag += added;
                                entry.size = estimateSize(cached, cached.sizeFlag);
                                this.totalCacheSize += oldSize - entry.size;
                            }
                        } else {
                            MScreen displayed = this.windowManager.findScreen(dialogId, true);
                            if (displayed != null) {
                                this.cacheMode.applyContent(message, this.windowManager, displayed, dialogId, finalScreen, true);
                            }
                        }
                    }
                    if (finalScreen) {
                        this.lastScreenId = null;
                    }
                } catch (IllegalArgumentException | IllegalStateException e) {
                    this.logger.reportError((short) 34, dialogId + "," + revision, e);
                }
                return;
            }
            case 19: {
                int screenId = message.readRawInt();
                this.evictEntry(0, screenId);
                IntArrayList removed = new IntArrayList(10);
                removed.add(screenId);
                this.sendCacheUpdate(removed, null);
                return;
            }
            case 23: {
                this.resetCache();
                ErrorReporter2 reporter = this.logger;
                Runtime runtime = Runtime.getRuntime();
                reporter.logDetail((short) 5, (short) 72, Long.toString(runtime.maxMemory() - runtime.totalMemory()));
                return;
            }
            case 42: {
                this.lastScreenId = null;
                int screenId = message.readRawInt();
                message.readShort();
                Integer boxedId = screenId;
                if (this.pendingScreens.containsKey(Short.valueOf((short) screenId))) {
                    short pageCursor = (short) screenId;
                    ImageEntry entry = (ImageEntry) this.cacheMaps[3].get((long) pageCursor);
                    MScreen screen;
                    if (entry == null) {
                        screen = null;
                    } else {
                        screen = entry.screen;
                    }
                    if (screen == null) {
                        this.pendingScreens.remove(Short.valueOf(pageCursor));
                        return;
                    }
                    this.cacheMode.applyUpdate(this.logger, message, this.windowManager, screen, pageCursor, false);
                    int added = message.getLimit();
                    screen.sizeFlag += added;
                    Short key = pageCursor;
                    int count = (Integer) this.pendingScreens.get(key);
                    this.pendingScreens.put(key, count);
                    return;
                }
                MScreen screen = this.getScreen(screenId, 0);
                if (screen != null) {
                    MScreen displayed = this.windowManager.findScreen(screenId, true);
                    ScreenUpdater updater = this.cacheMode;
                    ErrorReporter2 reporter = this.logger;
                    WindowManager manager = this.windowManager;
                    boolean isDisplayed;
                    if (manager.singleWindow && displayed != null) {
                        isDisplayed = displayed == screen;
                    } else {
                        isDisplayed = true;
                    }
                    updater.applyUpdate(reporter, message, manager, screen, screenId, isDisplayed);
                    int added = message.getLimit();
                    screen.sizeFlag += added;
                    NavigationLogger navigationLogger = NavigationLogger.INSTANCE;
                    short typeId = screen != null ? screen.getTypeId() : (short) -1;
                    ScreenVisit visit = new ScreenVisit(screenId, typeId);
                    boolean isActive = this.windowManager.getActiveId() == screenId;
                    synchronized (navigationLogger) {
                        if (isActive && navigationLogger.config.enabled) {
                            navigationLogger.log(visit);
                        }
                    }
                    this.windowManager.removeScreen(screenId);
                    WindowManager fallback = this.fallbackWindowManager;
                    if (fallback.getActiveId() == screenId) {
                        fallback.invalidate();
                    }
                    if (!screen.hidden) {
                        ScreenHistory.add(screenId, (String) this.screenNames.get(boxedId));
                    }
                    this.pendingRequests.remove(boxedId);
                }
                return;
            }
            case 157: {
                if (isBatchEnabled()) {
                    handleFlexibleBlock(message);
                    return;
                }
                long imageId = message.readRawLong();
                int totalLength = message.readRawInt();
                int offset = message.readRawInt();
                int length = message.readRawInt();
                message.readRawByte();
                if (this.secondaryFetcher != null && PhotoPerfTracer.isTracingEnabled()) {
                    ImageStatsRegistry.record(imageId, -1, length);
                }
                ImageEntry entry = this.readEntryBytes(imageId, totalLength, length, offset, message);
                if (entry != null && totalLength == offset + length) {
                    this.completeEntry(entry, totalLength);
                }
                return;
            }
            case 158: {
                if (isBatchEnabled()) {
                    handleImagePart(message);
                    return;
                }
                long imageId = message.readRawLong();
                int parallelChunks = message.readUnsignedShort();
                int partNumber = message.readUnsignedShort();
                int totalSize = message.readRawInt();
                int dataLength = message.readRawInt();
                message.readRawByte();
                // Parts are 14000 bytes each.
                int byteOffset = partNumber * 14000;
                if (this.secondaryFetcher != null && PhotoPerfTracer.isTracingEnabled()) {
                    ImageStatsRegistry.record(imageId, partNumber, dataLength);
                }
                ImageEntry rq = this.readEntryBytes(imageId, totalSize, dataLength, byteOffset, message);
                if (rq == null) {
                    return;
                }
                if (partNumber != 0 || totalSize != dataLength + byteOffset) {
                    if (rq.bits == null) {
                        int bitsize = (totalSize + 14000 - 1) / 14000;
                        rq.bits = new BitSet(bitsize);
                        rq.bits.set(0, bitsize);
                    }
                    rq.bits.clear(partNumber);
                    BitSet missingParts = rq.bits;
                    if (missingParts == null ? true : !missingParts.isEmpty()) {
                        int candidate = partNumber + (parallelChunks == 0 ? 2 : parallelChunks);
                        int nextPart = -1;
                        if (candidate * 14000 < totalSize) {
                            nextPart = candidate;
                        }
                        if (nextPart != -1) {
                            this.loadFromDisk(imageId, nextPart, false);
                        }
                        return;
                    }
                }
                this.completeEntry(rq, totalSize);
                return;
            }
            case 182: {
                short count = message.readShort();
                for (int i = 0; i < count; ++i) {
                    byte flags = message.readRawByte();
                    boolean useSmallSize = (flags & 1) != 0;
                    boolean allowLowRes = (flags & 2) != 0;
                    this.cacheScreenData(message.readRawLong(), message.readString(), useSmallSize, allowLowRes);
                }
                return;
            }
            case 237: {
                Map fieldRefsChanges = (Map) FieldRefCodecs.mapReader.read(message);
                Set modifiedRefs = new HashSet<>();

                for (Map.Entry entry : (Set<Map.Entry>) fieldRefsChanges.entrySet()) {
                    String refName = (String) entry.getKey();
                    PrefixCache fieldRefsCache = this.fieldRefs;
                    Object refValue = entry.getValue();
                    boolean changed;

                    if (refValue instanceof Boolean) {
                        Boolean boolValue = (Boolean) refValue;
                        changed = !boolValue.equals(fieldRefsCache.secondary.put(refName, boolValue));
                    } else if (refValue instanceof String) {
                        String stringValue = (String) refValue;
                        changed = !stringValue.equals(fieldRefsCache.primary.put(refName, stringValue));
                    } else {
                        SoftErrorReporter.INSTANCE.reportError((short) 590, null,
                                new IllegalArgumentException("Attempt to put illegal type in the field ref map: " + refValue));
                        changed = false;
                    }

                    if (changed) {
                        modifiedRefs.add(refName);
                    }
                }

                Collection screens = FeatureFlags.isEnabled(1394) ? this.windowManager.getScreens() : this.windowManager.screenStack.entriesView;
                PrefixCache fieldReferenceCache = this.fieldRefs;
                if (!modifiedRefs.isEmpty()) {
                    for (MScreen screen : (Collection<MScreen>) screens) {
                        ScreenTreeWalker.visit(screen, null, new FieldChangeFilter(fieldReferenceCache, modifiedRefs));
                    }
                }
                return;
            }
            case 238: {
                PrefixCache fieldReferenceCache = this.fieldRefs;
                String refNamePrefix = message.readString();
                PrefixCache.removeByPrefix(refNamePrefix, fieldReferenceCache.primary);
                PrefixCache.removeByPrefix(refNamePrefix, fieldReferenceCache.secondary);
                return;
            }
            case 252: {
                short screenFieldRefNameCount = message.readShort();
                for (int i = 0; i < screenFieldRefNameCount; ++i) {
                    int screenFieldRefNameId = message.readRawInt();
                    String string = message.readString();
                    this.screenIdNames.put(screenFieldRefNameId, string);
                }
                return;
            }
            default:
                this.logger.logEvent((short) 2, (short) 24);
        }
    }

    @Override
    public final void onMemoryPressure(MemoryPressureEvent event) {
        if (FeatureFlags.isEnabled(1242)) {
            long bytesToFree = (long) (this.totalCacheSize * event.trimRatio);
            if (bytesToFree != 0L) {
                switch (event.level) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        trimToSize(bytesToFree);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    public static void requestImage(ScreenImageCache imageCache, long imageHash, int partNumber, boolean bypassDiskCache) {
        if (partNumber == 0 && !bypassDiskCache) {
            long startTime = System.currentTimeMillis();
            if (RequestTracker.sentRequests.get(imageHash) != null) {
                RequestTracker.sentRequests.remove(imageHash);
            }

            RequestTracker.sentRequests.put(imageHash, new ImageRequestRecord(startTime, RequestStatus.REQUEST_SEND_OUT, RequestTracker.currentConnectionType()));
        }

        if (imageCache.secondaryFetcher != null && PhotoPerfTracer.isTracingEnabled()) {
            ImageStats currentStats = ImageStatsRegistry.get(imageHash);
            PartStats partStats = currentStats.get(partNumber);
            partStats.startTime = System.currentTimeMillis();
        }

        MessageHelper.requestImagePart(imageCache.messageSender, imageHash, partNumber, 2, -1);
        if (imageCache.secondaryFetcher != null && PhotoPerfTracer.isTracingEnabled()) {
            ImageStats currentStats = ImageStatsRegistry.get(imageHash);
            PartStats currentPartStats = currentStats.get(partNumber);
            currentPartStats.pendingRequestTime = (int) (System.currentTimeMillis() - currentPartStats.startTime);
            currentStats.pendingRequestTime += currentPartStats.pendingRequestTime;
        }
    }

    public static void updateEntryBytes(ScreenImageCache imageCache, ImageEntry imageToUpdate, byte[] newBuffer) {
        int sizeDelta;
        if (imageToUpdate.data == null) {
            sizeDelta = estimateSize(newBuffer, newBuffer.length);
        } else {
            sizeDelta = newBuffer.length - imageToUpdate.data.length;
        }
        imageToUpdate.data = newBuffer;
        imageToUpdate.size = imageToUpdate.size + sizeDelta;
        imageCache.totalCacheSize += sizeDelta;
    }

    @Override
    public final void onFetched(long imageId) {
        notifyListeners(this, imageId);
    }

    public static void notifyListeners(ScreenImageCache imageCache, long imageId) {
        for (int i = 0; i < imageCache.listeners.size(); ++i) {
            ((ScreenListener) imageCache.listeners.get(i)).onUpdate(imageId);
        }
    }
}
