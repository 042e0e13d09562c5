package app.core;

/** The HTTP stack's settings. */
public final class Settings2 {
}
