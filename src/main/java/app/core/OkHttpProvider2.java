/*
 * Defers choosing the real NetworkFetcher until first use and forwards every interface call to it
 * through getFetcher. The choice is made once, under a lock, and cached in a volatile field. Later
 * calls therefore skip synchronization, and a failed load is never retried.
 */
package app.core;

import android.util.Log;

import java.util.Map;

public final class OkHttpProvider2 implements NetworkFetcher {
    private final AppContext appContext;
    private volatile NetworkFetcher delegate = null;
    private final Object lock = new Object();

    public OkHttpProvider2(AppContext appContext) {
        this.appContext = appContext;
    }

    // Loaded lazily; falls back to the built-in HTTP fetcher when the OkHttp one is unavailable.
    public final NetworkFetcher getFetcher() {
        NetworkFetcher fetcher = this.delegate;
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second read inside the lock stops two threads from each creating a fetcher.
        if (fetcher == null) {
            synchronized (this.lock) {
                NetworkFetcher created = this.delegate;
                if (created == null) {
                    String tag = "OkHttpProvider";
                    Object instance = null;
                    if (!ExperimentGate.isEnabled(Experiment.OKHTTP)) {
                        Log.w(tag, "OkHttp module not loaded");
                    } else {
                        try {
                            // Reflectively calls a static no-argument factory; any failure is
                            // logged and soft-reported, and instance stays null.
                            instance = Class.forName("ultra.lite.mod.okhttp.wrapper.OkHttpWrapper").getMethod("createOkHttpNetworkFetcher").invoke(null);
                        } catch (Exception e) {
                            Log.e(tag, "Failed to instantiate provider", e);
                            ErrorReporter3.reporter.softReport((short) 553, "load_class", e);
                        }
                    }
                    created = (NetworkFetcher) instance;
                    // Reached when the experiment is off or when the factory failed or returned
                    // null; the built-in HTTP fetcher is used instead.
                    if (created == null) {
                        created = new HttpNetworkFetcher("fblite_client_fresco_builtin", FeatureFlags.getInt(1178, 0));
                    }
                    // The volatile write publishes the fully built fetcher to readers that never
                    // take the lock.
                    this.delegate = created;
                }
                return created;
            }
        }
        return fetcher;
    }

    @Override
    public final FetchState createFetchState(ImagePool imagePool, ProducerContext producerContext) {
        return getFetcher().createFetchState(imagePool, producerContext);
    }

    @Override
    public final void fetch(FetchState fetchState, FetchConsumer fetchConsumer) {
        getFetcher().fetch(fetchState, fetchConsumer);
    }

    @Override
    public final Map getExtraMap(FetchState fetchState, int byteSize) {
        return getFetcher().getExtraMap(fetchState, byteSize);
    }

    @Override
    public final void onFetchCompletion(FetchState fetchState, int byteSize) {
        getFetcher().onFetchCompletion(fetchState, byteSize);
    }

    @Override
    public final boolean shouldPropagate(FetchState fetchState) {
        return getFetcher().shouldPropagate(fetchState);
    }
}
