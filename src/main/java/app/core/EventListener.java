package app.core;

/** Runs the events of the event loop, one at a time, on the loop's thread. */
public interface EventListener {
    void processEvent(LoopEvent event);
}
