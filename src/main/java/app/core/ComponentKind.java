/*
 * Android component kinds, each tied to a fixed integer code, with a map from code back to
 * constant.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ComponentKind {
    ACTIVITY(1),
    SERVICE(2),
    INTERNAL_BROADCAST_RECEIVER(3),
    EXTERNAL_BROADCAST_RECEIVER(4);

    /**
     * Filled in declaration order, so it maps 1 to ACTIVITY and 4 to EXTERNAL_BROADCAST_RECEIVER;
     * keys are boxed Integers.
     */
    public static final Map byCode = new LinkedHashMap();

    static {
        for (ComponentKind componentType : values()) {
            byCode.put(componentType.code, componentType);
        }
    }

    public final int code;

    ComponentKind(int code) {
        this.code = code;
    }
}
