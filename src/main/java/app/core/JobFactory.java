package app.core;

/**
 * Makes the zero-balance manager's trigger jobs.
 */
public final class JobFactory {
}
