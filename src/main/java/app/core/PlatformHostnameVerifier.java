/*
 * Host name check that rejects a null hostname or session and otherwise uses the platform's
 * default HTTPS verifier.
 */
package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier {
    public final ConnectionProvider owner;

    public PlatformHostnameVerifier(ConnectionProvider owner) {
        this.owner = owner;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // These null checks come first, so the default verifier never gets a null argument.
        if (hostname == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
