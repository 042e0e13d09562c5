/*
 * Serializes a level code as a varint, then a map from each key to a one-entry map holding its
 * flag bitfield, written by ModePairs.bToA0.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes a level code and a per-module flag bitfield map to a buffer
 */
public final class ModuleStatsRecorder {

    /**
     * A read-only view of the map given to the constructor, not a copy, so changes to that map
     * show through.
     */
    public final Map flagsByKey;
    private final Integer levelCode;

    public ModuleStatsRecorder(Integer level, Map flags) {
        this.flagsByKey = Collections.unmodifiableMap(flags);
        this.levelCode = level;
    }

    public final void report(
            ByteBufferWriter writer) {

        int code;
        // Levels 1 to 5 are written as is and any other value becomes 0; for example, 7 gives 0. A
        // null level fails on unboxing.
        switch (this.levelCode.intValue()) {
            case 1: code = 1; break;
            case 2: code = 2; break;
            case 3: code = 3; break;
            case 4: code = 4; break;
            case 5: code = 5; break;
            default: code = 0; break;
        }
        VarInt32Codec.writeVarint32(code, writer);
        Map stats = new HashMap();
        Iterator i = this.flagsByKey.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry module = (Map.Entry) i.next();
            Object Key = module.getKey();
            ModuleFlags2 flags = (ModuleFlags2) module.getValue();
            Map bitField = new HashMap();
            // Bits: installed is 1, cached is 2, locked is 4, so a module that is installed and
            // locked gives 5.
            int n = 0;
            if (flags.installed)
                n++;
            if (flags.cached)
                n+=2;
            if (flags.locked)
                n+=4;
            bitField.put("bitfield", n);
            stats.put(Key, bitField);
        }
        ModePairs.bToA0.write(stats, writer);
    }

}
