/*
 * Holds one lazily created application context that shares static HTTP, logging and clock
 * services. getInstance creates the context on its first call under the class lock and returns
 * that same object afterwards. getDispatchQueue then builds the dispatcher from the static
 * services and wraps it, with the handler list, in a queue that it caches for later calls.
 */
package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppContext2 {
    public static AppContext2 instance;
    public static final HttpClientFactory http = new HttpClientFactory(new HttpStack());
    public static final Logger4 logger = new Logger4();
    public static final Clock4 clock = new Clock4();
    public final List handlers;
    public Settings2 settings;
    public DefaultDispatcher dispatcher;
    public Storage storage;
    public Config config;
    public Queue2 queue;
    private Queue2 cachedQueue;
    public Queue2 mainQueue;
    public Queue2 backgroundQueue;
    private Map byKey;
    private Map byName;
    private final Map listenersByType;
    private final Map listenersById;


    /**
     * Private, so instances come only from getInstance. Every reference field starts null, the
     * maps start empty, and handlers is fixed to the shared empty list.
     */
    private AppContext2() {
        this.settings = null;
        this.dispatcher = null;
        this.storage = null;
        this.config = null;
        this.queue = null;
        this.cachedQueue = null;
        this.mainQueue = null;
        this.backgroundQueue = null;
        this.byKey = new HashMap();
        this.byName = new HashMap();
        this.listenersByType = new HashMap();
        this.listenersById = new HashMap();
        this.handlers = EmptyLists.EMPTY;
    }

    public static synchronized AppContext2 getInstance() {
        AppContext2 appContext2;
        synchronized (AppContext2.class) {
            synchronized (AppContext2.class) {
                if (instance == null) {
                    instance = new AppContext2();
                }
                appContext2 = instance;
            }
        }
        return appContext2;
    }

    /**
     * Synchronized on this, so the dispatcher and the cached queue are each built at most once,
     * and every later call returns the same queue.
     */
    public final synchronized Queue2 getDispatchQueue() {
        if (this.cachedQueue == null) {
            DefaultDispatcher dispatcher;
            synchronized (this) {
                if (this.dispatcher == null) {
                    this.dispatcher = new DefaultDispatcher(logger, http, clock);
                }
                dispatcher = this.dispatcher;
            }
            this.cachedQueue = new Queue2(dispatcher, this.handlers);
        }
        return this.cachedQueue;
    }

}
