package core;

/** Hooks of the main and secondary processes. */
public final class ProcessHooks {
    public static PrimaryHook primaryHook;
    public static SecondaryHook secondaryHook;
}
