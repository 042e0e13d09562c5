/*
 * Keeps two raw hash maps and strips map entries by key prefix; a prefix that
 * StringUtils.isNullOrEmpty accepts clears the whole map.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PrefixCache {

    public Map primary;
    public Map secondary;

    public PrefixCache() {
        this.primary = new HashMap();
        this.secondary = new HashMap();
    }

    public static void removeByPrefix(String prefix, Map map) {
        if (StringUtils.isNullOrEmpty(prefix)) {
            map.clear();
            return;
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            // Each key is cast to String, so a non-String key throws ClassCastException.
            if (((String) ((Map.Entry) it.next()).getKey()).startsWith(prefix)) {
                it.remove();
            }
        }
    }
}
