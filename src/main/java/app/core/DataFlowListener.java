package app.core;

/**
 * Callback a DataFlowBinding may hold (its callback field); the binding itself calls nothing on it.
 */
public interface DataFlowListener {
}
