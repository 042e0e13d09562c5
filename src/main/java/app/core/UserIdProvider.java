package app.core;

/**
 * The logged-in user's id as a token without a secret; null while nobody is logged in.
 */
public final class UserIdProvider {
    public static AccessToken getUserId() {
        long userId = Preferences.getLong("current_user_id", 0L);
        return userId == 0L ? null : new AccessToken(Long.toString(userId), null, (byte) 0);
    }
}
