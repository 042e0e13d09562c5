/*
 * Three parallel lists describe edges by index as producer, consumer and input name. removeInput
 * detaches one edge and throws if the producer's inputs lack the consumer or the consumer has no
 * input under that name.
 */
package app.core;

import java.util.ArrayList;
import java.util.Map;

public final class DataFlowEdges {
    public final ArrayList producers = new ArrayList();
    public final ArrayList consumers = new ArrayList();
    public final ArrayList names = new ArrayList();

    public static void removeInput(DataFlowNode producer, DataFlowNode consumer, String name) {
        if (!producer.inputs.remove(consumer)) {
            throw new RuntimeException("Tried to remove non-existent input!");
        }
        Map map = consumer.namedInputs;
        if (map == null || map.remove(name) == null) {
            throw new RuntimeException("Tried to remove non-existent input with name: " + name);
        }
    }
}
