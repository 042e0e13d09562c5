package core;

/** The analytics event store published through Analytics. */
public final class EventStore {
}
