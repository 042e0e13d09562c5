package app.core;

/** Stats of the errors reported through the error reporter. */
public final class ErrorEvent extends Snapshot {
}
