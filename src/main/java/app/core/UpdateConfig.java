package app.core;

/**
 * The settings a request of an upload session is sent with.
 */
public final class UpdateConfig {
}
