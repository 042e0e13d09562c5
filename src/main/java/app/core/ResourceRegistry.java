/*
 * Process-wide static tables keyed by markerId and instanceId packed into one long, with the
 * marker in the high 32 bits. remove clears a key from all four maps and releases its pending
 * task. Tags let a marker end once its last tag is removed. Loading the class registers a
 * ForegroundListener.
 */
package app.core;

import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceRegistry {

    public static final ConcurrentHashMap handles;
    private static final ConcurrentHashMap tags;
    public static final ConcurrentHashMap sizes = new ConcurrentHashMap();
    public static final ConcurrentHashMap releasers = new ConcurrentHashMap();

    static {
        handles = new ConcurrentHashMap();
        tags = new ConcurrentHashMap();
        ForegroundCache.listeners.add(new ForegroundListener());
    }

    public static void remove(int markerId, int instanceId) {
        long key = PairKey.packKey(markerId, instanceId);
        handles.remove(Long.valueOf(key));
        CancelableTask task = (CancelableTask) releasers.remove(Long.valueOf(key));
        if (task != null) {
            task.release();
        }
        sizes.remove(Long.valueOf(key));
        tags.remove(Long.valueOf(key));
    }

    /**
     * A null or empty tag is ignored. Removing an unknown tag, or any tag from a key that has no
     * map, does nothing.
     */
    public static void removeTag(int markerId, int instanceId, String tag) {
        if (StringUtils.isNullOrEmpty(tag)) {
            return;
        }

        long key = PairKey.packKey(markerId, instanceId);
        Map map = (Map) tags.get(key);
        if (map != null) {
            map.remove(tag);
            // The marker ends once its last tag is gone.
            if (map.isEmpty()) {
                Analytics.getMetrics().markerEndDefault(markerId, instanceId, (short) 2);
                remove(markerId, instanceId);
            }
        }
    }

    /**
     * Expects Long keys packed like packKey's output. Example: key 0x0000000500000007 ends marker
     * 5, instance 7 with the given result.
     */
    public static void removeAll(Enumeration enumeration, short result) {
        while (enumeration.hasMoreElements()) {
            long packedKey = ((Long) enumeration.nextElement()).longValue();
            int markerId = (int) (packedKey >>> 32);
            int instanceId = (int) (packedKey & 0xffffffffL);
            Analytics.getMetrics().markerEndDefault(markerId, instanceId, result);
            remove(markerId, instanceId);
        }
    }

    /**
     * Replaces any existing tag set for the key, and does nothing for a null or empty set.
     */
    public static void putTags(int markerId, int instanceId, Set set) {
        if (set == null || set.isEmpty()) {
            return;
        }
        long key = PairKey.packKey(markerId, instanceId);
        Map tagMap = new ConcurrentHashMap();
        for (String tag : (Set<String>) set) {
            tagMap.put(tag, Boolean.TRUE);
        }
        tags.put(key, tagMap);
    }
}
