package core;

import app.core.ComputedResult;
import app.core.FakeSocket;
import app.core.ResolvedAddress;
import app.core.SslContext;

/** The socket factory of test runs that ask for no real sockets. */
public final class DummySocket implements SslContext {
    /** A socket that connects nowhere: nothing it is sent goes out and nothing comes in. */
    @Override
    public ComputedResult createSocket(ResolvedAddress resolvedAddress) {
        return new FakeSocket(resolvedAddress);
    }
}
