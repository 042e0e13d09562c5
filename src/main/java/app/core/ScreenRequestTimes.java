package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When each screen was last asked of the gateway (millis, by screen id); a screen that arrives for
 * a recorded request counts as a screen event.
 */
public final class ScreenRequestTimes {
    public static final Map times = new ConcurrentHashMap();

    private ScreenRequestTimes() {
    }
}
