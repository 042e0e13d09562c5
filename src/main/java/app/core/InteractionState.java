package app.core;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The interaction InteractionTracker follows: whether it is active, whether its screen's draw is
 * still pending, the media ids of each kind still playing, the screens each draw phase still waits
 * on, the id of its screen and the ScreenRegistry key it was registered under (-1 for none).
 */
public final class InteractionState {
    public boolean active;
    public boolean drawPending = true;
    public final Map<LogCategory, Set<Short>> mediaPlaying = new EnumMap<>(LogCategory.class);
    public final Map<DrawPhase, Set<ScreenEntry>> drawsPending = new EnumMap<>(DrawPhase.class);
    public int screenId = -1;
    public final int registryKey;

    public InteractionState(boolean active, int registryKey) {
        this.active = active;
        this.registryKey = registryKey;
        for (LogCategory category : LogCategory.values()) {
            mediaPlaying.put(category, new HashSet<>());
        }
        for (DrawPhase phase : DrawPhase.values()) {
            drawsPending.put(phase, new HashSet<>());
        }
    }
}
