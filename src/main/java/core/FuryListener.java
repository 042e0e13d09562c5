package core;

/** Listens to the profiler's traces. */
public final class FuryListener {
}
