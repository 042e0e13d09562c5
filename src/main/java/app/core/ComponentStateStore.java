package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Client-side component state of one owner, kept across a rebuild of its component tree:
 * ComponentStateSerializer fills stateMap by component id and ComponentStateDeserializer restores
 * it, recording each id it has handled in pending.
 */
public final class ComponentStateStore {
    /** SavedComponentState by component id. */
    public final IntKeyedMap stateMap = new IntKeyedMap(16);
    /** Component ids already restored. */
    public final Set<Integer> pending = new HashSet<Integer>();
    /** Names whose state this is, in the mismatch report. */
    public final String owner;

    public ComponentStateStore(String owner) {
        this.owner = owner;
    }
}
