package app.core;

/** A user logged in. */
public final class LoginEvent {
    public final AppContext context;

    public LoginEvent(AppContext context) {
        this.context = context;
    }
}
