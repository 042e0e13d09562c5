package app.core;

/** Base of the listener types. */
public interface SinkBase {
}
