package app.core;

/** A login token for a user, and how it was obtained. */
public final class AccessToken {
    public final String userId;
    public final String token;
    public final byte source;

    public AccessToken(String userId, String token, byte source) {
        this.userId = userId;
        this.token = token;
        this.source = source;
    }

    /** The secret that goes with the token, when the login gave one. */
    public String secret;
}
