package app.core;

/** Stats of the bytes read and written through the wrapped connection streams. */
public final class SessionHandler extends Snapshot {
}
