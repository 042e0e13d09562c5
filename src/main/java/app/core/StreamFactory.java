package app.core;

/** Wraps the streams of a connection. */
public interface StreamFactory {
}
