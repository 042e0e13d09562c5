package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The pool tier last used per account, kept in the "vip_pool_cache" setting as key=TIER pairs.
 */
public final class PoolStorage {
    public final Map<String, PoolTier> pools = new HashMap<>();

    /** Loads the stored pairs; unknown tiers are skipped. */
    public PoolStorage() {
        String[] entries = Preferences.getStringArray("vip_pool_cache");
        if (entries == null) {
            return;
        }
        for (String entry : entries) {
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                pools.put(entry.substring(0, eq), PoolTier.valueOf(entry.substring(eq + 1)));
            } catch (IllegalArgumentException e) {
                // an unknown tier name is left out
            }
        }
    }

    /** The key of the logged-in account, "0" before login. */
    public static String storageKey() {
        return Long.toString(Preferences.getLong("current_user_id", 0L));
    }

    /** Writes all pairs back as one comma-separated setting. */
    public static void store(Map<String, PoolTier> pools) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, PoolTier> entry : pools.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue().name());
        }
        Preferences.putString("vip_pool_cache", sb.toString());
    }
}
