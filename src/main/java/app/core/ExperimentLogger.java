package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs that the client met an experiment: an "experiment_exposure" event with the experiment's id,
 * on the perf logger of the active session; without a session nothing is logged.
 */
public final class ExperimentLogger {
    public static final ExperimentLogger INSTANCE = new ExperimentLogger();

    public void log(int experimentId) {
        ActiveSession session = AppContext.INSTANCE.activeSession;
        AnalyticsLogger logger = session != null ? session.recorder : null;
        if (logger == null) {
            return;
        }
        Event event = new Event("experiment_exposure");
        event.time = PerfLogger.elapsedMillis();
        Map params = new HashMap();
        params.put("id", experimentId);
        event.params = params;
        logger.send(event);
    }
}
