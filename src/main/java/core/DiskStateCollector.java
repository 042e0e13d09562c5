package core;

import android.os.Environment;

import java.util.Map;

/** The free space of the data partition. */
public final class DiskStateCollector implements StateCollector {
    @Override
    public void collect(Map<String, String> state) {
        state.put("free_internal_disk", Long.toString(Environment.getDataDirectory().getFreeSpace()));
    }
}
