package app.core;

/**
 * Where callers find the process's error reporter; every field is the same SoftErrorReporter.
 */
public final class ErrorReporter3 {
    public static final ErrorReporter2 instance = SoftErrorReporter.INSTANCE;
    public static final ErrorReporter2 reporter = instance;
    public static final ErrorReporter2 REPORTER = instance;
    public static final ErrorReporter2 DEFAULT = instance;
    public static final ErrorReporter2 defaultInstance = instance;
    public static final ErrorReporter2 errorReporter = instance;
    public static final ErrorReporter2 logger = instance;
}
