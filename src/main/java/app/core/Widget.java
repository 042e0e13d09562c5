package app.core;

/**
 * A screen node that the event loop can run commands for: the commands its primary and secondary
 * gestures fire and its action command (0 for none), and who is told when a command for it is done.
 */
public interface Widget {
    short getPrimaryCommand();

    short getSecondaryCommand();

    short getActionCommand();

    /** Null when nobody waits for the widget's commands. */
    CommandHandler getCommandHandler();
}
