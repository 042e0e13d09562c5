/*
 * Sends the session's stored token once, as a type-85 message passed to the session manager's
 * event sink, then clears the token so it is not sent again.
 */
package app.core;

public final class GooglePlayReferrerTask extends NamedRunnable {

    public final LiteSessionHandler session;

    public GooglePlayReferrerTask(LiteSessionHandler session) {
        super("ClientSession", "createGooglePlayReferrerMessage");
        this.session = session;
    }

    @Override
    public final void run() {
        String sessionToken = this.session.sessionToken;
        Event2 message = MessageFactory.create(85);
        message.putString(sessionToken);
        ((EventSink) Analytics.sessionManager).onEvent(message);
        this.session.sessionToken = null;
    }
}
