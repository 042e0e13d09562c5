package app.core;

/** The logged-in user is now userId. */
public final class UserChangedEvent {
    public final AppContext context;
    public final long userId;

    public UserChangedEvent(AppContext context, long userId) {
        this.context = context;
        this.userId = userId;
    }
}
