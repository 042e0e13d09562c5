package app.core;

import java.util.ArrayList;
import java.util.Map;

/**
 * A node of the data-flow graph. An edge producer -> consumer under a name is kept on both sides:
 * the producer lists the consumer in inputs (the nodes that take it as an input), the consumer maps
 * the name to the producer in namedInputs, which stays null until the node has a named input.
 */
public class DataFlowNode {
    public final ArrayList inputs = new ArrayList();
    public Map namedInputs;
}
