package app.core;

/** A widget that the event loop updates with three values packed in one event. */
public interface UpdatableWidget extends Widget {
    void update(short first, short second, short third);
}
