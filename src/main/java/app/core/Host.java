package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * What a Component attaches to: the sinks that components register with by view type, and the
 * host's properties (property 45 lists the view types that get event types).
 */
public class Host {
    public final Sinks sinks = new Sinks();
    public PropertyReadable properties;

    public Host(PropertyReadable properties) {
        this.properties = properties;
    }

    /**
     * The components registered with a host, one per view type; a later one replaces an earlier.
     */
    public static final class Sinks {
        private final Map<Integer, Component> byType = new HashMap<>();

        public void register(int viewType, Component component) {
            byType.put(viewType, component);
        }

        public Component get(int viewType) {
            return byType.get(viewType);
        }
    }
}
