/*
 * Exposes one shared DeviceModelMap instance, as a raw Map, under a static constant.
 */
package app.core;

import java.util.Map;

public final class KeyTable {

    public static final Map TABLE = new DeviceModelMap();

}
