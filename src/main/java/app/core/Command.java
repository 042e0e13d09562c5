package app.core;

/**
 * A command to the connection about a session (CommandPair connects, CommandPairAlt disconnects).
 */
public abstract class Command {
}
