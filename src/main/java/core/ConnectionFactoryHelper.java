package core;

import java.util.concurrent.atomic.AtomicInteger;

/** Numbers the connections of this process. */
public final class ConnectionFactoryHelper {
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int getConnectionId() {
        return lastId.incrementAndGet();
    }
}
