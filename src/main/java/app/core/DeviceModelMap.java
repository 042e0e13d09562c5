/*
 * HashMap pre-filled with four device model strings, two mapped to 105 and two to 70.
 */
package app.core;

import java.util.HashMap;

public final class DeviceModelMap extends HashMap<String, Integer> {
    public DeviceModelMap() {
        put("iPhone10,3", Integer.valueOf(105));
        put("iPhone10,6", Integer.valueOf(105));
        put("iPhone11,8", Integer.valueOf(70));
        put("iPhone12,1", Integer.valueOf(70));
    }
}
