/*
 * Sends the session's stored token in a packet of type 85 through the session manager's
 * connection, then clears the token, so a later run sends a null string.
 */
package app.core;

public final class GooglePlayReferrerTask extends NamedRunnable {

    public final LiteSessionHandler session;

    public GooglePlayReferrerTask(LiteSessionHandler clientSessionImpl) {
        super("ClientSession", "createGooglePlayReferrerMessage");
        this.session = clientSessionImpl;
    }

    @Override
    public final void run() {
        String str = this.session.sessionToken;
        FramedBuffer dataOutputWrapper = PacketFactory.create(85);
        dataOutputWrapper.putString(str);
        Analytics.sessionManager.connection.onEvent(dataOutputWrapper);
        this.session.sessionToken = null;
    }
}
