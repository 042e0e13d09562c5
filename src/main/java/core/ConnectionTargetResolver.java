package core;

import app.core.ConnectionKey;
import app.core.ConnectionTarget;
import app.core.Preferences;

/**
 * The gateway the client connects to: the first of the tcp_server_addresses setting, as
 * host:port. Without the setting there is none.
 */
public final class ConnectionTargetResolver {
    public static ConnectionTarget resolve(PrefsMode mode) {
        String[] addresses = Preferences.getStringArray("tcp_server_addresses");
        if (addresses == null) {
            return null;
        }
        String address = addresses[0].trim();
        int colon = address.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        return new ConnectionTarget(new ConnectionKey(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 0);
    }
}
