package app.core;

/**
 * The connection results the perf tracker gathers between two recorded states.
 */
public final class EventBatch {
}
