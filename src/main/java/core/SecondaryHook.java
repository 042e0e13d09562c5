package core;

/** The secondary processes' hook. */
public final class SecondaryHook {
}
