package app.core;

/**
 * Reports soft errors: an id, a message and the throwable behind it.
 */
public interface ErrorReporter2 {
    void report(short id, String message, Throwable throwable);
}
