package app.core;

/** The HTTP stack's logger. */
public final class Logger4 {
}
