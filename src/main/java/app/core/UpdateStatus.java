package app.core;

/**
 * The state an upload session is in.
 */
public final class UpdateStatus {
}
