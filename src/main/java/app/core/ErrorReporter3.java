package app.core;

/**
 * Holds the process's soft error reporter.
 */
public final class ErrorReporter3 {
    public static final ErrorReporter2 errorReporter = SoftErrorReporter.INSTANCE;
}
