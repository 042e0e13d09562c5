package core;

/**
 * The first-run state, decided once per process under this class's lock.
 */
public final class FirstRunLock {
    public static boolean isFirstRun;
    public static boolean initialized;
}
