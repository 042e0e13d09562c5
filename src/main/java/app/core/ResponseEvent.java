package app.core;

/** Stats of the app's network traffic (bytes received and sent). */
public final class ResponseEvent extends Snapshot {
}
