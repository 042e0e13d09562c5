/*
 * Holds one group of producer→consumer edges, registers them with a shared DataFlowRegistry, and
 * tears them down again. addBinding records each edge in three parallel lists in edges, and
 * appends both endpoints to inputs. It is only allowed while frozen is false. stop runs once per
 * start: under the registry lock it unregisters this binding and decrements the reference count of
 * every node in inputs. It then marks the registry dirty, or halts the frame loop if no binding
 * remains. Last, outside the lock, it disconnects each edge that the consumer still holds.
 */
package app.core;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.Map;

public final class DataFlowBinding {
    public final DataFlowRegistry registry;
    public final DataFlowEdges edges = new DataFlowEdges();
    /**
     * Every producer and consumer passed to addBinding, in call order and with duplicates kept, so
     * a node used by several edges appears once per use.
     */
    public final ArrayList inputs = new ArrayList();
    public boolean started = false;
    public boolean frozen = false;
    public DataFlowListener callback = null;

    public DataFlowBinding(DataFlowRegistry registry) {
        this.registry = registry;
    }

    public final void stop() {
        // The started check makes a repeated stop a no-op; the flag is cleared before any work, so
        // a throw below leaves it false.
        if (this.started) {
            this.started = false;
            DataFlowRegistry dataFlowRegistry = this.registry;
            synchronized (dataFlowRegistry) {
                // remove returning false means this binding was never registered or was already
                // removed, which is treated as an error.
                if (dataFlowRegistry.bindings.remove(this)) {
                    ArrayList arrayList = this.inputs;
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        DataFlowNode dataFlowNode = (DataFlowNode) arrayList.get(i);
                        // Every node in inputs is expected to have a NodeState here; a missing
                        // entry would fail on the dereference below.
                        NodeState nodeState = (NodeState) dataFlowRegistry.nodeCounts.get(dataFlowNode);
                        // Decrements once per occurrence in inputs. A node listed twice with
                        // refCount 2 goes 2→1→0 and is then dropped from nodeCounts.
                        int remainingRefs = nodeState.refCount - 1;
                        nodeState.refCount = remainingRefs;
                        if (remainingRefs == 0) {
                            dataFlowRegistry.nodeCounts.remove(dataFlowNode);
                        }
                    }
                    // Other bindings are still active, so the registry is only marked dirty and
                    // the frame loop keeps running.
                    if (!dataFlowRegistry.bindings.isEmpty()) {
                        dataFlowRegistry.dirty = true;
                    } else {
                        FrameLoop frameLoop = dataFlowRegistry.frameLoop;
                        // Stopping the last binding requires the frame loop to be running;
                        // otherwise this throws.
                        if (!frameLoop.running) {
                            throw new RuntimeException("Tried to stop but wasn't running.");
                        }
                        frameLoop.running = false;
                        FrameClock frameClock = frameLoop.frameClock;
                        FrameCallbacks frameCallbacks = frameLoop.frameCallbacks;
                        frameCallbacks.pending.set(null);
                        Choreographer choreographer = frameClock.choreographer;
                        // The callback is removed from the Choreographer when that path is enabled
                        // and a Choreographer exists, otherwise from the Handler.
                        if (FrameClock.useChoreographer && choreographer != null) {
                            if (frameCallbacks.choreographerCallback == null) {
                                frameCallbacks.choreographerCallback = new FrameCallbackAdapter(frameCallbacks);
                            }
                            choreographer.removeFrameCallback(frameCallbacks.choreographerCallback);
                        } else {
                            Handler handler = frameClock.handler;
                            if (frameCallbacks.handlerCallback == null) {
                                frameCallbacks.handlerCallback = new FrameRunnable(frameCallbacks);
                            }
                            handler.removeCallbacks(frameCallbacks.handlerCallback);
                        }
                        frameLoop.scheduled = false;
                        dataFlowRegistry.nodes.clear();
                        // With no bindings left, every node count should have reached zero; any
                        // leftover entry means the counts were unbalanced, and this throws.
                        if (!dataFlowRegistry.nodeCounts.isEmpty()) {
                            throw new RuntimeException("Failed to clean up all nodes");
                        }
                        dataFlowRegistry.dirty = true;
                    }
                } else {
                    throw new RuntimeException("Tried to unregister non-existent binding");
                }
            }
            DataFlowEdges dataFlowEdges = this.edges;
            for (int i3 = 0; i3 < dataFlowEdges.producers.size(); i3++) {
                DataFlowNode producer = (DataFlowNode) dataFlowEdges.producers.get(i3);
                DataFlowNode consumer = (DataFlowNode) dataFlowEdges.consumers.get(i3);
                String name = (String) dataFlowEdges.names.get(i3);
                Map map = consumer.namedInputs;
                DataFlowNode boundProducer = map == null ? null : (DataFlowNode) map.get(name);
                // Only disconnects the edge when the consumer's input under this name is still
                // this producer, so an input later rebound to another producer is left in place.
                if (boundProducer == producer) {
                    DataFlowEdges.removeInput(producer, consumer, name);
                }
            }
        }
    }

    public final void addBinding(DataFlowNode producer, DataFlowNode consumer, String name) {
        // Edges can only be added before activation; once frozen is set, any addition throws.
        if (this.frozen) {
            throw new RuntimeException("Trying to add binding after DataFlowGraph has already been activated.");
        }
        DataFlowEdges dataFlowEdges = this.edges;
        dataFlowEdges.producers.add(producer);
        dataFlowEdges.consumers.add(consumer);
        dataFlowEdges.names.add(name);
        ArrayList arrayList = this.inputs;
        arrayList.add(producer);
        arrayList.add(consumer);
    }
}
