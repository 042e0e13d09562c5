package app.core;

/** The HTTP stack's storage. */
public final class Storage {
}
