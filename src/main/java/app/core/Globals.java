package app.core;

/** Process globals: the user context. */
public final class Globals {
    public static final Globals instance = new Globals();
    public final UserContext userContext = new UserContext();
}
