package app.core;

/** The HTTP stack's config. */
public final class Config {
}
