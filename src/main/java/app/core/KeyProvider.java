package app.core;

import core.ConnectionTargetResolver;

/**
 * The gateway key to connect to: the configured gateway address (tcp_server_addresses).
 */
public final class KeyProvider {
    public final ConnectionKey currentKey() {
        ConnectionTarget target = ConnectionTargetResolver.resolve(Preferences.mode);
        return target == null ? null : target.host;
    }
}
