/*
 * Per-node registry record with a registration flag and a count of binding inputs that reference
 * the node.
 */
package app.core;

public final class NodeState {
    public boolean registered = false;
    public int refCount = 0;
}
