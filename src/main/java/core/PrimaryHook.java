package core;

/** The main process's hook. */
public final class PrimaryHook {
}
