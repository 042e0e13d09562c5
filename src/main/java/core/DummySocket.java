package core;

import app.core.SslContext;

/** The socket factory of test runs that ask for no real sockets. */
public final class DummySocket implements SslContext {
}
