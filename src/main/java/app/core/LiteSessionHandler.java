package app.core;

/** Handles the session of the logged-in user. */
public final class LiteSessionHandler {
    public final AppContext context;

    public LiteSessionHandler(AppContext context) {
        this.context = context;
    }
}
