/*
 * Shared state for the bindings: the frame loop they drive, the active bindings and nodes, a
 * per-node NodeState map of reference counts, and a dirty flag set when bindings change.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class DataFlowRegistry {
    public static DataFlowRegistry FLOW_REGISTRY;
    public final FrameLoop frameLoop;
    public final ArrayList bindings = new ArrayList();
    public final ArrayList nodes = new ArrayList();
    public final Map nodeCounts = new HashMap();
    public boolean dirty = false;

    public DataFlowRegistry(FrameLoop frameLoop) {
        this.frameLoop = frameLoop;
    }
}
