package app.core;

/** The previous user's session ended. */
public final class LogoutEvent {
    public final AppContext context;

    public LogoutEvent(AppContext context) {
        this.context = context;
    }
}
