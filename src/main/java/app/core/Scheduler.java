package app.core;

/**
 * The sink an image drawable's state hands out through getSink.
 */
public interface Scheduler {
}
