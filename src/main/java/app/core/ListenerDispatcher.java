package app.core;

/**
 * A credentials call whose reply goes to its listener hub.
 */
public final class ListenerDispatcher extends BaseDispatcher2 {
}
