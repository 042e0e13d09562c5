package app.core;

/** The dummy experiment's module-load listener. */
public final class DummyListener {
}
