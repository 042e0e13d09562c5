package app.core;

/** The dummy experiment's readiness check: always ready. */
public final class DummyCallback {
}
