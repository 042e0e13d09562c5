package app.core;

/** Stats of the time a report covers (uptime and real time). */
public final class EventHandler extends Snapshot {
}
