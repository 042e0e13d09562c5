package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The collector of each stats type.
 */
public final class HandlerRegistry {
    public final Map<Class, StatCollector> handlers = new LinkedHashMap<>();
}
