package core;

import app.core.Preferences;

/** The gateway endpoint the client connects to. */
public final class EndpointProvider implements CrashDataProvider {
    @Override
    public String getData() {
        String[] addresses = Preferences.getStringArray("tcp_server_addresses");
        return addresses != null && addresses.length > 0 ? addresses[0] : null;
    }
}
