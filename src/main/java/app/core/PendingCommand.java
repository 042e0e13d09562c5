package app.core;

import com.moblica.common.xmob.ui.MScreen;

/**
 * A screen command waiting on the event loop: the screen that runs it and where the window
 * manager shows that screen; the event names the command.
 */
public final class PendingCommand {
    public final MScreen target;
    public final int argument;

    public PendingCommand(MScreen target, int argument) {
        this.target = target;
        this.argument = argument;
    }
}
