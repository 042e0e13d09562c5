package app.core;

/** A task held by a TaskWrapper. */
public interface ScheduledTask3 {
}
