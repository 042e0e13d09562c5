package core;

import app.core.Preferences;

/** The server metadata the gateway last sent. */
public final class ServerMetadataProvider implements CrashDataProvider {
    @Override
    public String getData() {
        return Preferences.getString("server_metadata", null);
    }
}
