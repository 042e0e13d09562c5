package app.core;

/**
 * The connection results the perf tracker gathers between two recorded states: how the prepared
 * (async) socket, the early connection and the fresh socket of the last attempt fared, each as a
 * LogEventType outcome, with the address and error message that came with it.
 */
public final class EventBatch {
    public volatile Integer asyncSocketResult;
    public volatile Integer earlyConnectionResult;
    public volatile ResolvedAddress earlyConnectionAddress;
    public volatile String earlyConnectionError;
    public volatile Integer socketResult;
    public volatile ResolvedAddress socketAddress;

    public final void logAsyncSocketResult(Integer result) {
        asyncSocketResult = result;
    }

    public final void logEarlyConnectionResult(Integer result, ResolvedAddress address, String error) {
        earlyConnectionResult = result;
        earlyConnectionAddress = address;
        earlyConnectionError = error;
    }

    public final void logSocketResult(Integer result, ResolvedAddress address) {
        socketResult = result;
        socketAddress = address;
    }
}
