package app.core;

/** Gives the app controller a handler for the session of the user who logged in. */
public final class UserSessionHandler {
    public static void handle(AppContext context) {
        context.sessionHandler = new LiteSessionHandler(context);
    }
}
