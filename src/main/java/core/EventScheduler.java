package core;

/** The analytics event scheduler published through Analytics. */
public final class EventScheduler {
}
