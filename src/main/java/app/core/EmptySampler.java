package app.core;

/**
 * The marker store's sampler when no extra sampling is set up: it adds nothing.
 */
public final class EmptySampler {
}
