package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The writer of each metrics record type (a DataRecord class, e.g. MemInfoFieldWriter for
 * MemInfo), in the order put.
 */
public final class TransformMap {
    public final Map<Class, Object> map = new LinkedHashMap<>();
}
