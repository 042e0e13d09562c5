package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The open-URL time-to-interactive state: whether an open-URL click is being followed, and when it
 * started (-1 when none is).
 */
public final class OpenUrlState {
    public static final OpenUrlState instance = new OpenUrlState();

    public final AtomicBoolean urlClicked = new AtomicBoolean();
    public final AtomicLong startTime = new AtomicLong(-1);
}
