package app.core;

/** The HTTP stack's clock. */
public final class Clock4 {
}
