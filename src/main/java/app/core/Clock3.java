package app.core;

/** A clock in milliseconds. */
public interface Clock3 {
    long now();
}
