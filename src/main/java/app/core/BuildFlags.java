package app.core;

import core.BuildConfig;
import core.MessageLoop;
import core.RequestListener;

/**
 * The login message base: the queue, event loop, request listener and contexts the login message
 * is built with. config holds the start-up bits of this build.
 */
public final class BuildFlags {
    public static final BuildConfig config = new BuildConfig(4 | 0x800);
    public final EventQueue queue;
    public final MessageLoop loop;
    public final RequestListener requestHandle;
    public final ContextCache contextCache;

    public BuildFlags(EventQueue queue, MessageLoop loop, RequestListener requestHandle, ContextCache contextCache) {
        this.queue = queue;
        this.loop = loop;
        this.requestHandle = requestHandle;
        this.contextCache = contextCache;
    }

    // What the login message is built from (GatewayConnection.buildLoginMessage).
    public final DisplaySurface surface = new DisplaySurface();
    public final SessionInfo device = new SessionInfo();
    public volatile boolean debugMode;
    public volatile boolean includeExperiments = true;
    public volatile String sessionToken;
    public volatile String clientName;
    public volatile String clientVersion;
    public volatile String clientSignature;
    public volatile String[] capabilities;
    public volatile int clientFlags;
    public volatile int requestCounter;
    public volatile byte[] connectionToken;
    public final RequestQueueHolder requestQueueHolder = new RequestQueueHolder();
    public volatile ZeroBalanceManager zeroBalance;
    // Connect attempts.
    public final RetryState retryState = new RetryState();
}
