package app.core;

/**
 * The side that bound a service and is told about it.
 */
public interface ServiceHandle {
}
