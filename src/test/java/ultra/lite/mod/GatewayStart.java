package ultra.lite.mod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import standin.GatewayStandIn;

/**
 * The manifest's Application with the gateway setting pointed at the stand-in gateway on 127.0.0.2
 * before the start runs, as a device's stored settings would be. With -Dgateway.reply=FILE the
 * stand-in sends that file's bytes to the client once it connects.
 */
public class GatewayStart extends LeanClientApplication {
    public static GatewayStandIn gateway;

    @Override
    public void onCreate() {
        try {
            gateway = new GatewayStandIn(System.out);
            String reply = System.getProperty("gateway.reply");
            if (reply != null) {
                gateway.reply(Files.readAllBytes(Paths.get(reply)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // local_server_ip names the gateway host as a local server, which the client reaches
        // without TLS.
        getSharedPreferences(getPackageName() + "_settings", MODE_PRIVATE).edit()
                .putString("tcp_server_addresses", address())
                .putString("local_server_ip", "127.0.0.2")
                .commit();
        super.onCreate();
    }

    /** The gateway address the client is given. */
    protected String address() {
        return gateway.address();
    }
}
