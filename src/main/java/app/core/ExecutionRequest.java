package app.core;

/**
 * A call to run on a connected client: the client key it is addressed to.
 */
public final class ExecutionRequest {
    public final Object key;

    public ExecutionRequest(Object key) {
        this.key = key;
    }
}
