package app.core;

/**
 * The logged-in user that reports name; userId is null while nobody is logged in.
 */
public final class UserIdentity {
    public static final UserIdentity current = new UserIdentity();
    public volatile String userId;
}
