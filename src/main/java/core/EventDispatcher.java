package core;

/** The analytics event dispatcher published through Analytics. */
public final class EventDispatcher {
}
