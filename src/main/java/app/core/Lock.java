package app.core;

/** An object to synchronize on. */
public final class Lock {
}
