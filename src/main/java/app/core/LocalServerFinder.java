/*
 * Background task that yields a local server address. A saved preference wins outright; otherwise
 * candidates from LocalServerResolver are probed in list order on port 8000. The first one that
 * connects is cached in LocalServerResolver and returned, and if none connect a warning is logged
 * and a fixed default address is returned.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class LocalServerFinder extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        String cachedServerAddress = Preferences.getString("local_server_ip", null);
        // A stored preference skips probing entirely and is not copied into
        // LocalServerResolver.cachedServerAddress.
        if (cachedServerAddress != null) {
            return cachedServerAddress;
        }
        for (String candidateAddress : LocalServerResolver.localServerAddresses) {
            InetSocketAddress candidateInetSocketAddress = new InetSocketAddress(candidateAddress, 8000);
            Socket socket = new Socket();
            try {
                // Each unreachable candidate costs at most the 100 ms connect timeout before the
                // next is tried.
                socket.connect(candidateInetSocketAddress, 100);
                LocalServerResolver.cachedServerAddress = candidateAddress;
                try {
                    socket.close();
                } catch (IOException e) {
                }
                return candidateAddress;
            } catch (IOException e2) {
                try {
                    socket.close();
                } catch (IOException e3) {
                }
            } catch (Throwable th) {
                try {
                    socket.close();
                } catch (IOException e4) {
                }
                // Non-IO failures still close the socket before being rethrown.
                throw th;
            }
        }
        Log.w("LocalServerFinder", "Failed to find an open socket - is the server running?. Using default.");
        return "192.168.56.1";
    }
}
