/*
 * Passes an uncaught exception to the app-state logger published in AppStateLogger.instance, which
 * stores its text and rewrites the state file.
 */
package core;

/** Records an uncaught exception in the app-state log. */
public final class AppStateExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static AppStateExceptionHandler instance;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppStateLogger logger;
        synchronized (AppStateLogger.LOCK) {
            logger = AppStateLogger.instance;
        }
        // With no logger published yet, the exception is not recorded here.
        if (logger != null) {
            logger.onCrash(throwable);
        }
    }
}
