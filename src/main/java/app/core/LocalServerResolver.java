/*
 * Rewrites local host names in a URL to a local server address. That address comes from the static
 * cache when it is set; otherwise a LocalServerFinder task is run and waited on. resolveLocalHost
 * reduces the URL to its host, replaces every local name found in it, and puts any user info back
 * in front with "@". isUsingLocalServer reports true when the first configured TCP server address
 * has a local host, or when a test run is active.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.ExecutionException;

import ultra.lite.mod.testing.TestRun;

public final class LocalServerResolver {
    public static String cachedServerAddress;
    public static final String[] localHostNames;
    public static final String[] localServerAddresses;
    public static final LocalServerResolver INSTANCE;

    public final String resolveLocalHost(String url) {
        String hostPart = DnsDefaults.extractHost(url);
        String[] names = localHostNames;
        int i = 0;
        int length = names.length;
        while (i < length) {
            String localName = names[i];
            String serverAddr = hostPart;
            // Each name is tested against the host as already rewritten by earlier names, so a
            // replacement can be matched again by a later name. Each match calls findLocalServer.
            if (hostPart.contains(localName)) {
                serverAddr = hostPart.replace(localName, findLocalServer());
            }
            i++;
            hostPart = serverAddr;
        }
        String userInfo = DnsDefaults.extractUserInfo(url);
        String host = hostPart;
        if (userInfo != null) {
            host = userInfo + "@" + host;
        }
        return host;
    }

    private LocalServerResolver() {
    }

    static {
        LocalServerResolver resolver = new LocalServerResolver();
        INSTANCE = resolver;
        localHostNames = new String[]{"localhost", "127.0.0.1", "::1"};
        localServerAddresses = new String[]{"192.168.56.1", "192.168.57.1", "192.168.58.1", "192.168.59.1", "192.168.60.1",
                "192.168.64.1", "10.0.2.2", "127.0.0.1"};
    }

    public static final String findLocalServer() {
        if (cachedServerAddress != null) {
            return cachedServerAddress;
        }
        String address;
        // get() blocks the calling thread until the finder task returns its address.
        AsyncTask asyncTask = (new LocalServerFinder()).execute(new Void[0]);

        try {
            address = (String) asyncTask.get();
        } catch (ExecutionException e) {
            Log.e("LocalServerFinder", "Failed to run async task", e);
            // Both failure kinds are rethrown unchecked, so resolveLocalHost fails rather than
            // returning the host unchanged.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Log.e("LocalServerFinder", "Failed to run async task", e);
            throw new RuntimeException(e);
        }
        return address;
    }

    public static final boolean isUsingLocalServer() {
        CharSequence matched = null;
        String[] addresses = Preferences.getStringArray("tcp_server_addresses");
        String firstAddress;
        if (addresses != null && addresses.length > 0) {
            firstAddress = addresses[0];
        } else {
            firstAddress = null;
        }
        if (firstAddress != null) {
            String host = DnsDefaults.extractHost(firstAddress);
            String[] names = localHostNames;
            int index = 0;
            int count = names.length;
            while (index < count) {
                String name = names[index];
                // Uses an exact match on the extracted host, unlike the substring test in
                // resolveLocalHost.
                if (name.equals(host)) {
                    matched = name;
                    break;
                }
                ++index;
            }
            if (matched != null) {
                return true;
            }
        }
        // With no local address configured, an active test run still counts as using a local
        // server.
        if (!TestRun.isActive()) {
            return false;
        }
        return true;

    }
}
