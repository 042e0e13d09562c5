package app.core;

/**
 * Outcome of a host check: success or one of four failure kinds.
 */
public enum HostCheckResult {
    Success,
    TimedOut,
    UnknownHost,
    SecurityException,
    ExecutionException
}
