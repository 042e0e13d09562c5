package app.core;

import java.util.List;

/** A request queue over a dispatcher, with its handlers. */
public final class Queue2 {
    public final DefaultDispatcher dispatcher;
    public final List handlers;

    public Queue2(DefaultDispatcher dispatcher, List handlers) {
        this.dispatcher = dispatcher;
        this.handlers = handlers;
    }
}
