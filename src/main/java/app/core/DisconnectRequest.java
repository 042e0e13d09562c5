package app.core;

/**
 * Asks for a session's connection to be closed (CommandPairAlt).
 */
public final class DisconnectRequest {
}
