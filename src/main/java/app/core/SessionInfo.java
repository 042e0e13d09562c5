package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the session tells the gateway at login about itself: the fonts it holds by id, and the id
 * of its current request.
 */
public final class SessionInfo {
    public final Map<Byte, String> fontMap = new ConcurrentHashMap<>();
    public volatile int requestId;

    public final Map<Byte, String> getFontMap() {
        return fontMap;
    }

    public final int getRequestId() {
        return requestId;
    }
}
