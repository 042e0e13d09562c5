/*
 * Refreshes the session through SessionUtils, reading the token when run rather than when
 * constructed.
 */
package app.core;

public final class ClientSessionTask implements Runnable {
    public final MessengerSession session;

    public ClientSessionTask(final MessengerSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        SessionUtils.refresh(session.sessionToken);
    }
}
