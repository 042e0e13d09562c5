package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The UDP priming of the first connection: when it ran, the address it used and its token. All
 * stay empty until priming runs.
 */
public final class PrimingState {
    public static final AtomicReference<Long> startTime = new AtomicReference<>();
    public static final AtomicReference<Long> endTime = new AtomicReference<>();
    public static volatile String ipAddressUsed;
    private static volatile String token;

    public static String udpToken() {
        return token;
    }
}
