/*
 * Blocks whichever thread runs it for ten seconds; an interrupt ends the wait early and is
 * ignored.
 */
package app.core;

public final class AnrCommandRunnable extends NamedRunnable {
    public AnrCommandRunnable() {
        super("AnrNowCommandHandler", "performAnrCommand");
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10000L);
        }
        catch (InterruptedException ex) {}
    }
}
