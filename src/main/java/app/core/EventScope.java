package app.core;

/**
 * A scope that analytics events are logged in (Analytics.currentScope).
 */
public final class EventScope {
}
