/*
 * Runnable that, when run, passes the held session's token to the static
 * LiteSessionHandler.trackPromoInstallReferrer.
 */
package app.core;

public final class ClientSessionTask implements Runnable {
    public final LiteSessionHandler session;

    public ClientSessionTask(final LiteSessionHandler session) {
        this.session = session;
    }

    @Override
    public void run() {
        LiteSessionHandler.trackPromoInstallReferrer(session.sessionToken);
    }
}
