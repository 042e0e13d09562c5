/*
 * Supplies separate executors for I/O, light work, background work, decoding, network and
 * scheduled tasks, so callers choose one by workload.
 */
package app.core;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
    Executor getIoExecutor();
    Executor getLightweightExecutor();
    Executor getBackgroundExecutor();
    Executor getDecodeExecutor();
    Executor getNetworkExecutor();
    Executor getScheduledExecutor();
}
