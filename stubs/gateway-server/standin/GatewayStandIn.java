package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote gateway server, which is not rebuilt. It listens on 127.0.0.2, logs every
 * byte a client sends (hex, one line per read) and keeps it, and sends back only the byte arrays that
 * a run or a test hands it through reply(): it makes no reply of its own. Test code only: the build
 * keeps it out of the app's classes.
 */
public final class GatewayStandIn implements Closeable {
    private final ServerSocket server;
    private final PrintStream log;
    private final List<byte[]> replies = new ArrayList<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private Socket client;
    private int connections;

    public GatewayStandIn(PrintStream log) throws IOException {
        this.log = log;
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.2"));
        Thread acceptor = new Thread(this::accept, "gateway stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The address for the tcp_server_addresses setting. */
    public String address() {
        return "127.0.0.2:" + port();
    }

    private void accept() {
        while (!server.isClosed()) {
            Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                client = socket;
                connections++;
                log.println("gateway stand-in: connection " + connections + " from " + socket.getRemoteSocketAddress());
                flush();
                notifyAll();
            }
            read(socket);
        }
    }

    private void read(Socket socket) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < n; i++) {
                    hex.append(String.format("%02x", buffer[i] & 0xff));
                }
                synchronized (this) {
                    received.write(buffer, 0, n);
                    log.println("gateway stand-in: received " + n + " bytes: " + hex);
                    notifyAll();
                }
            }
        } catch (IOException e) {
            log.println("gateway stand-in: " + e);
        }
        synchronized (this) {
            log.println("gateway stand-in: connection " + connections + " ended");
            if (client == socket) {
                client = null;
            }
            notifyAll();
        }
    }

    /** Sends these bytes to the connected client, or to the next one to connect. */
    public synchronized void reply(byte[] bytes) {
        replies.add(bytes);
        flush();
    }

    private void flush() {
        if (client == null) {
            return;
        }
        try {
            OutputStream out = client.getOutputStream();
            for (byte[] bytes : replies) {
                out.write(bytes);
                log.println("gateway stand-in: sent " + bytes.length + " bytes");
            }
            out.flush();
            replies.clear();
        } catch (IOException e) {
            log.println("gateway stand-in: " + e);
        }
    }

    /** Everything the clients sent so far. */
    public synchronized byte[] received() {
        return received.toByteArray();
    }

    public synchronized int connections() {
        return connections;
    }

    /** Waits until at least this many bytes came in, or the time is up; gives the bytes received. */
    public synchronized byte[] awaitReceived(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received.size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return received.toByteArray();
    }

    /** Waits until this many connections were accepted, or the time is up; gives the count. */
    public synchronized int awaitConnections(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (connections < count && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return connections;
    }

    /** Closes the client's socket, as a server going away does. */
    public synchronized void dropClient() throws IOException {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        dropClient();
    }
}
