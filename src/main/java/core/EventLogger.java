package core;

/** The analytics event logger published through Analytics. */
public final class EventLogger {
}
