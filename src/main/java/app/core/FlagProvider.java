package app.core;

/** Tells whether something is switched on. */
public interface FlagProvider {
    boolean isEnabled();
}
