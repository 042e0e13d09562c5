package core;

import app.core.StreamFactory;

/**
 * Settings shared by the network stack; the interceptor wraps the streams it opens.
 */
public final class ConfigBundle {
    public StreamFactory interceptor;
}
