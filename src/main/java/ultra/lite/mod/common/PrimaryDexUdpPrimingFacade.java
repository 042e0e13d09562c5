/*
 * Static read-only accessors for priming state held in PrimingState: start and end times, the IP
 * address used, and a token. The address is read while holding the lock on the PrimingState class;
 * the times are read from their own holders without it.
 */
package ultra.lite.mod.common;

import app.core.PrimingState;

public class PrimaryDexUdpPrimingFacade {
    public static long getEndTime() {
        return PrimingState.endTime.get();
    }

    public static String getIpAddressUsed() {
        synchronized (PrimingState.class) {
            return PrimingState.ipAddressUsed;
        }
    }

    public static long getStartTime() {
        return PrimingState.startTime.get();
    }

    public static String getUdpPrimingToken() {
        return PrimingState.udpToken();
    }
}
