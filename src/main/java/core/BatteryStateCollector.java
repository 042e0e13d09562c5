/*
 * Adds battery_percent, read from BatteryManager's capacity property through the application
 * context, to the state map; without the battery service the key is left out.
 */
package core;

import android.content.Context;
import android.os.BatteryManager;

import java.util.Map;

import app.core.AppContextHolder;

/** The battery level in percent. */
public final class BatteryStateCollector implements StateCollector {
    @Override
    public void collect(Map<String, String> state) {
        BatteryManager manager = (BatteryManager) AppContextHolder.get().getSystemService(Context.BATTERY_SERVICE);
        if (manager != null) {
            // E.g. a capacity of 87 gives battery_percent=87.
            state.put("battery_percent", Integer.toString(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        }
    }
}
