package app.core;

/**
 * The login message: type 1, the first message of every connection (the sending thread resets
 * its compressor for it). Its body starts with the client id.
 */
public final class LoginWriter extends Event2 {
    public static final int TYPE = 1;
    public final long clientId;

    public LoginWriter(long clientId) {
        super(TYPE, 512);
        this.clientId = clientId;
        putLong(clientId);
    }
}
