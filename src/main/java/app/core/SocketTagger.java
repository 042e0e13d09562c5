package app.core;

import android.net.TrafficStats;

import java.net.Socket;
import java.net.SocketException;

/** Tags gateway sockets for the platform's traffic statistics, by host. */
public final class SocketTagger {
    private static final SocketTagger INSTANCE = new SocketTagger();

    public static SocketTagger getInstance() {
        return INSTANCE;
    }

    public final void tag(Socket socket, String host) {
        TrafficStats.setThreadStatsTag(host == null ? 0 : host.hashCode());
        try {
            TrafficStats.tagSocket(socket);
        } catch (SocketException e) {
            // an untagged socket still works
        }
    }
}
