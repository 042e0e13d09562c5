package app.core;

import core.BuildConfig;
import core.MessageLoop;
import core.RequestListener;

/**
 * The login message base: the queue, event loop, request listener and contexts the login message
 * is built with. config holds the start-up bits of this build.
 */
public final class BuildFlags {
    public static final BuildConfig config = new BuildConfig(0);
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
}
