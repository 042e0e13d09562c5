package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reporter of each stats type.
 */
public final class ReportHandlerRegistry {
    public final Map<Class, StatReporter> handlers = new LinkedHashMap<>();

    /**
     * Writes every type of the snapshot into the request's params.
     */
    public void aggregate(HandlerMap snapshot, ReportRequest request) {
        for (Map.Entry<Class, StatReporter> entry : handlers.entrySet()) {
            entry.getValue().report(snapshot.get(entry.getKey()), request.params);
        }
    }
}
