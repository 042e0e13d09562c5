package app.core;

/** Told when the event loop has handled an event about one of its widgets. */
public interface CommandHandler {
    void onCommandDone(short widgetId);
}
