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
        Event2 dataOutputWrapper = MessageFactory.create(85);
        dataOutputWrapper.putString(str);
        ((EventSink) Analytics.sessionManager).onEvent(dataOutputWrapper);
        // Cleared after sending, so each token is sent once.
        this.session.sessionToken = null;
    }
}
