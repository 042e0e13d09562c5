package app.core;

/**
 * The base of the client's holders of activity start options.
 */
public abstract class ActivityOptionsBase {
}
