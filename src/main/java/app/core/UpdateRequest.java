package app.core;

/**
 * A request an upload session sends.
 */
public final class UpdateRequest {
}
