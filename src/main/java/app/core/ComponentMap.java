package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The collector of each metrics record type (a DataRecord class), in the order put.
 */
public final class ComponentMap {
    public final Map<Class, Object> map = new LinkedHashMap<>();
}
