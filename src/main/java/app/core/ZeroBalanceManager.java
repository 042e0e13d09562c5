/*
 * Picks which pool tier a session starts on and submits jobs for it to the JobRunner held in
 * startGate. checkOnStart may choose a sticky-to-free fallback, based on the stored tier and the
 * last metered open time. onTrigger starts a trigger job or submits one, depending on the trigger
 * code and feature flags. persistAndNotify stores a chosen tier and reports it through
 * createCheckResult, which pairs the current ConnectionKey with a CheckCallback.
 */
package app.core;

import java.util.Map;

public final class ZeroBalanceManager {

    private final KeyProvider hostState;
    public final PoolSelector poolStore;
    public final JobRunner startGate;
    public final JobFactory triggerGate;
    public final HttpClient resultFactory;
    public final PoolHolder metricsRecorder;
    public final ZeroBalanceState zeroBalanceState;

    public ZeroBalanceManager(KeyProvider keyProvider, PoolSelector poolSelector, JobRunner poolTask, JobFactory planFactory, HttpClient connectionManager, PoolHolder connectionHolder, ZeroBalanceState zeroBalanceState) {
        this.hostState = keyProvider;
        this.poolStore = poolSelector;
        this.startGate = poolTask;
        this.triggerGate = planFactory;
        this.resultFactory = connectionManager;
        this.metricsRecorder = connectionHolder;
        this.zeroBalanceState = zeroBalanceState;
    }

    public static PendingConnect createCheckResult(ZeroBalanceManager manager, PoolTier startTier, boolean skipCheck) {
        // The tier is set on metricsRecorder only while currentKey runs, and it is reset to null
        // right after the key is read.
        manager.metricsRecorder.poolType = startTier;
        ConnectionKey key = manager.hostState.currentKey();
        manager.metricsRecorder.poolType = null;
        return new PendingConnect(key, skipCheck, new CheckCallback(manager, startTier));
    }

    public static void persistAndNotify(ZeroBalanceManager manager, ResultCallback pendingCallback, PoolTier targetTier, boolean isUserInitiatedOpen) {
        // Only user-initiated opens persist the tier: it is stored under storageKey, and then the
        // whole map is saved.
        if (isUserInitiatedOpen) {
            PoolStorage poolStore = manager.zeroBalanceState.persistedPools;
            String sessionId = PoolStorage.storageKey();
            poolStore.pools.put(sessionId, targetTier);
            Map<String, PoolTier> data = poolStore.pools;
            PoolStorage.store(data);
        }
        boolean shouldNotify = false;
        // Notifies only when the tier differs from the current pool, unless flag 374 forces it.
        // The result is built with skipCheck set.
        if (manager.zeroBalanceState.currentPool != targetTier || FeatureFlags.getBoolean(374, false)) {
            shouldNotify = true;
        }
        if (shouldNotify) {
            PendingConnect checkResult = createCheckResult(manager, targetTier, true);
            pendingCallback.onResult(checkResult);
        }
    }

    public final void checkOnStart(ResultCallback pendingCallback) {
        boolean shouldFallback;
        StartJob startJob = new StartJob(this, pendingCallback);
        JobRunner poolTask = this.startGate;
        // It is set again below only when no fallback is chosen and the runner can start.
        poolTask.startTime = null;


        if (FeatureFlags.isEnabled(1108)) {
            boolean isPlaySvcAvailable = PlayServicesChecker.isAvailable(AppContextHolder.get());
            PoolStorage poolStore = poolTask.zeroBalance.persistedPools;
            String sessionId = PoolStorage.storageKey();
            PoolTier startPool = (PoolTier) poolStore.pools.get(sessionId);
            if (startPool == null) {
                startPool = PoolTier.FREE;
            }
            // The old timestamp is read before it is overwritten, so the check measures time since
            // the previous metered open.
            long lastAppOpenTimestamp = Preferences.getLong("last_app_opened_metered_timestamp", 0L);
            if (!isPlaySvcAvailable) {
                Preferences.putLong("last_app_opened_metered_timestamp", System.currentTimeMillis());
            }

            // A fallback needs all of these: Play services unavailable, no active session, a
            // stored tier other than FREE, an earlier timestamp, and flag 1109's window elapsed
            // (default 604,800,000 ms, seven days). For example, a last open eight days ago
            // qualifies under the default window, while a first open, with timestamp 0, does not.
            shouldFallback = !isPlaySvcAvailable && !ActiveSession.isActive() && startPool != PoolTier.FREE && lastAppOpenTimestamp != 0 && (FeatureFlags.getLongOrDefault(1109, 604800000L) + lastAppOpenTimestamp) <= System.currentTimeMillis();
        } else {
            shouldFallback = false;
        }

        JobPriority priority;
        if (shouldFallback) {
            priority = new JobPriority(true, SessionStartType.STICKY_TO_FREE);
        } else {
            priority = JobPriority.DEFAULT;
        }
        if (priority.startType == SessionStartType.STICKY_TO_FREE) {
            AnalyticsEvent.log(new AnalyticsEventBuilder("fblite_zero_balance_fallback_client_sticky_attempted"), Constants.EVENT_ZERO_BALANCE);
        } else if (JobRunner.canStart(poolTask)) {
            poolTask.startTime = System.currentTimeMillis();
        }
        JobRunner.submit(poolTask, startJob, priority);
    }

    public final void onTrigger(ResultCallback pendingCallback, byte trigger) {
        TriggerJob triggerJob = new TriggerJob(this, pendingCallback);

        boolean isMWFFlagEnabled = FeatureFlags.isEnabled(1116);
        RunConfig runConfig = this.startGate.runConfig;

        // Triggers 1 (without flag 1116) and 5 start here only with an active mode-3 run config
        // and an active session; trigger 4 and trigger 1 with flag 1116 start below instead.
        boolean canFallback2 = ((trigger == 1 || trigger == 4 || trigger == 5)
                && runConfig.active
                && runConfig.mode == 3
                && ActiveSession.isActive()
                && !(trigger == 4 || ((trigger == 1) && isMWFFlagEnabled))
                && this.startGate.tryStart(triggerJob, (byte) 1));

        // The tryStart call above comes last in its && chain, so it runs only when every earlier
        // condition holds. This keeps trigger 4, and trigger 1 with flag 1116, from reaching it as
        // well as the direct call below.
        boolean canFallback;
        // Trigger 4, and trigger 1 with flag 1116, try a direct start in place of the one
        // above.
        if (trigger == 4 || ((trigger == 1) && isMWFFlagEnabled)) {
            canFallback = this.startGate.tryStart(triggerJob, (byte) 1);
        } else {
            canFallback = canFallback2;
        }

        // Reached when no tryStart succeeded; the job is still submitted, with either cold-start
        // priority or the default.
        if (!canFallback) {
            boolean isUpdateFallbackOptConfigured = FeatureFlags.isEnabled(1365);
            boolean shouldFallback;
            if (trigger == 1 || (trigger == 5 && isUpdateFallbackOptConfigured)) {
                // With the default of 3, a maxCount of 4 qualifies and a maxCount of 3 does not.
                shouldFallback = JobRunner.canStart(this.startGate) && this.startGate.maxCount > FeatureFlags.getInt(704, 3);
            } else {
                shouldFallback = false;
            }

            if (shouldFallback) {
                Long startTime = this.startGate.startTime;
                if (startTime != null) {
                    // The time since the start recorded in checkOnStart, cut to an int; it is
                    // logged only if that start was recorded.
                    int elapsed = (int) (System.currentTimeMillis() - startTime);
                    Analytics.getMetrics().logBlockingEventWithTimeout(56164353, (short) 2, elapsed);
                }
                JobPriority priority;
                priority = new JobPriority(true, SessionStartType.COLD_START);
                JobRunner.submit(this.startGate, triggerJob, priority);
            } else {
                JobRunner.submit(this.startGate, triggerJob, JobPriority.DEFAULT);
            }
        }
    }
}
