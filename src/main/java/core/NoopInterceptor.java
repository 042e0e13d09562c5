package core;

import app.core.StreamFactory;

/**
 * A stream factory that leaves the streams as they are.
 */
public final class NoopInterceptor implements StreamFactory {
}
