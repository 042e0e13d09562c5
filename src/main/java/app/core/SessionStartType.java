/*
 * Two ways a session can start, each with an int code. A map from code to constant is filled once
 * when the enum loads.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public enum SessionStartType {
    COLD_START(0),
    STICKY_TO_FREE(1);
    
    private static final Map codeToType = new HashMap();
    public final int code;

    static {
        SessionStartType[] types = values();
        int count = types.length;

        for (int index = 0; index < count; ++index) {
            SessionStartType type = types[index];
            // Keys are the autoboxed codes, so 1 maps to STICKY_TO_FREE. A repeated code would
            // replace the earlier entry.
            codeToType.put(type.code, type);
        }
    }

    SessionStartType(int code) {
        this.code = code;
    }
}
