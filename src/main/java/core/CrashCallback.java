package core;

/** Handed to error reporting at init; it is told of nothing yet. */
public final class CrashCallback {
}
